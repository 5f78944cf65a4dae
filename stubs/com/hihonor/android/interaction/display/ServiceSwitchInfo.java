package com.hihonor.android.interaction.display;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the device maker's interaction class ServiceSwitchInfo: a service's name and its opened and closed switches. */
public class ServiceSwitchInfo {
    private final String serviceName;

    private final Set<ServiceSwitch> openedSwitches = new LinkedHashSet<>();

    private final Set<ServiceSwitch> closedSwitches = new LinkedHashSet<>();

    public ServiceSwitchInfo(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void addOpenedSwitch(ServiceSwitch... switches) {
        if (switches != null) {
            openedSwitches.addAll(Arrays.asList(switches));
            closedSwitches.removeAll(Arrays.asList(switches));
        }
    }

    public void addClosedSwitch(ServiceSwitch... switches) {
        if (switches != null) {
            closedSwitches.addAll(Arrays.asList(switches));
            openedSwitches.removeAll(Arrays.asList(switches));
        }
    }

    public Set<ServiceSwitch> getOpenedSwitches() {
        return openedSwitches;
    }

    public Set<ServiceSwitch> getClosedSwitches() {
        return closedSwitches;
    }

    @Override
    public String toString() {
        return serviceName + " opened=" + openedSwitches + " closed=" + closedSwitches;
    }
}

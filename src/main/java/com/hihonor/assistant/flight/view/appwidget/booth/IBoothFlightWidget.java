package com.hihonor.assistant.flight.view.appwidget.booth;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.FlightHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Booth flight.
 *
 */
public abstract class IBoothFlightWidget {

    /**
     * Set by the constructor and read directly by subclasses.
     */
    public String businessId;

    /**
     * Instantiates a new Booth flight.
     *
     * @param businessId the business id
     */
    public IBoothFlightWidget(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Adds the unauthorized remote views.
     *
     * @param views   the views
     * @param bean    the bean
     * @param cmdWord the cmd word
     */
    public abstract void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, FlightCardBean bean, String cmdWord);

    /**
     * Adds the authorized remote views.
     *
     * @param views   the views
     * @param msgJson the msg json
     */
    public abstract void addAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, JsonObject msgJson);

    /**
     * Gets booth.
     *
     * @param data the data
     * @return the booth
     */
    public abstract String getBooth(BrainDataEntity data);

    /**
     * Creates the flight booth widget for the business id.
     *
     * @param businessId the business id
     * @return the booth flight
     */
    @NotNull
    public static IBoothFlightWidget getBoothFlightWidget(String businessId) {
        // The watch check runs first, so an id matching both watch and car life gets the watch
        // widget. Every other id falls back to the launch widget, so the result is never null.
        if (FlightHelper.isWatchBusinessId(businessId)) {
            return new WatchBoothFlightWidget(businessId);
        } else if (FlightHelper.isCarLifeBusinessId(businessId)) {
            return new CarLifeBoothFlightWidget(businessId);
        } else {
            return new LaunchBoothFlightWidget(businessId);
        }
    }
}

/*
 * Holds one shared VSimApi, an MImpl created when VSim is initialized.
 */
package com.hihonor.appgallery.base.simopt;

public class VSim {
    public static final VSimApi V_SIM_API = createVSimApi();

    public static VSimApi createVSimApi() {
        return new MImpl();
    }
}

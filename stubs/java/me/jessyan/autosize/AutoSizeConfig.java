// Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served): keeps the unit
// settings; no screen is rescaled.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.Subunits;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /**
     * Setters return this for chaining as in AndroidAutoSize, but this stub has no getters such as
     * isSupportDP, so the stored values cannot be read back.
     */
    public static class UnitsManager {
        private boolean supportDP = true;
        private Subunits subunits = Subunits.NONE;

        public UnitsManager setSupportDP(boolean supportDP) {
            this.supportDP = supportDP;
            return this;
        }

        public UnitsManager setSupportSubunits(Subunits subunits) {
            this.subunits = subunits;
            return this;
        }
    }
}

/*
 * Bundles references to the settings screen's controls: paired check buttons for HD/SD quality,
 * up-next on/off and trailer on/off, plus text views for the time zone, the trailer title and an
 * upgrade message. There is no inflate or bind, so whoever creates it must find each view and pass
 * it to the constructor.
 */
package databinding;

import au.com.velsarex.common.widgets.core.FSTextView;
import au.com.velsarex.widgets.core.StmCheckButton;

/**
 * Binding for layout/fragment_settings.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentSettingsBinding {

    /**
     * The quality, up-next and trailer options each come as a pair of StmCheckButton fields;
     * nothing in this class keeps the two buttons of a pair in opposite states.
     */
    public final StmCheckButton hdQuality;
    public final StmCheckButton sdQuality;
    public final StmCheckButton upNextOff;
    public final StmCheckButton upNextOn;
    public final FSTextView timeZoneGmt;
    public final FSTextView timeZoneValue;
    public final StmCheckButton trailerOff;
    public final StmCheckButton trailerOn;
    public final FSTextView trailerSettingsTitle;
    public final FSTextView upgradeMessage;

    public FragmentSettingsBinding(StmCheckButton hdQuality, StmCheckButton sdQuality, StmCheckButton upNextOff, StmCheckButton upNextOn, FSTextView timeZoneGmt, FSTextView timeZoneValue, StmCheckButton trailerOff, StmCheckButton trailerOn, FSTextView trailerSettingsTitle, FSTextView upgradeMessage) {
        this.hdQuality = hdQuality;
        this.sdQuality = sdQuality;
        this.upNextOff = upNextOff;
        this.upNextOn = upNextOn;
        this.timeZoneGmt = timeZoneGmt;
        this.timeZoneValue = timeZoneValue;
        this.trailerOff = trailerOff;
        this.trailerOn = trailerOn;
        this.trailerSettingsTitle = trailerSettingsTitle;
        this.upgradeMessage = upgradeMessage;
    }
}

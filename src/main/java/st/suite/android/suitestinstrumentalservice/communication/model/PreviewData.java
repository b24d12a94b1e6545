/*
 * Holds one result shown in preview, with its title, description and selectors.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import st.suite.android.suitestinstrumentalservice.communication.model.response.BasicResponse;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer.Badge;

public class PreviewData {
    public BasicResponse.Result result;
    public String description;
    public AdminCommand.Selectors val;
    public String title;


    /**
     * Only SUCCESS maps to PASSED; FAIL, FAILED, FATAL and a null result all give FAILED.
     */
    public Badge getBadge() {
        return  result == BasicResponse.Result.SUCCESS ? Badge.PASSED :Badge.FAILED;
    }
}

/*
 * Holds shared, mutable static state that any code can read or reassign: the login session, the
 * currently selected news, category, subscription, unit and publication, and the tenant id and
 * backend address.
 */
package core;

import beans.Category;
import beans.EducationalPublication;
import beans.LoginSession;
import beans.NewsInsight;
import beans.Subscription;
import beans.Unit;

public class StaticCoreVariables {

    /**
     * Starts as a LoginSession built from "NA" rather than null.
     */
    public static LoginSession session = new LoginSession("NA");

    public static NewsInsight selectedNews = null;

    /**
     * Defaults to null until assigned, like the other selections below.
     */
    public static Category selectedProjectCategory;

    public static Subscription selectedSubscription;

    public static Unit selectedUnit;

    public static EducationalPublication selectedPublication;

    public static String tenantId = "YOUR_TENANT_ID";

    public static String BACKEND_URL = "http://backend.example:9696/adminenrs/core";

}

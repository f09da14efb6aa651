/*
 * Gathers the shared constants of a cloud query feature: data file names, an intent extra key,
 * action strings, result codes, query type codes and status codes. It has no methods or state, and
 * other code compares against these values.
 */
package com.xxx.bbb.i.cloudquery;

public class CloudQueryEnv {

    public static final String OLD_DB_NAME            = "o_c_m_db.dat";
    public static final String DB_NAME                = "o_c_m_db1.dat";
    public static final String PATH_FILTER_NAME       = "o_c_p_l.dat";
    public static final String PREINSTALL_CACHE_NAME  = "o_c_pre.dat";
    public static final String PREINSTALL_INTENT_EXTRA= "preinstall.data";

    /**
     * The two action strings differ only in their broadcast or service segment, so matching on one
     * will not catch the other.
     */
    public static final String ACTION_BROADCAST_CLEAR_CLOUD_QUERY = "com.qihoo360.mobilesafe.broadcast.CLEAR_CLOUD_QUERY";
    public static final String ACTION_SERVICE_CLEAR_CLOUD_QUERY = "com.qihoo360.mobilesafe.service.CLEAR_CLOUD_QUERY";

    /**
     * Success and cancel codes are zero or positive, while every failure code is negative, so the
     * sign alone tells failure apart.
     */
    public static final int RESULT_CANCEL                 = 0;
    public static final int RESULT_OK                     = 1;
    public static final int RESULT_OK_UPDATE_NODATA       = 3;

    public static final int RESULT_FAIL                   = -1;
    public static final int RESULT_FAIL_REQ_DATA          = -1000;
    public static final int RESULT_FAIL_NETWORK           = -1001;
    public static final int RESULT_FAIL_CONNECT_SERVER    = -1002;
    public static final int RESULT_FAIL_UPDATE_DB         = -1003;

    /**
     * Both combined query types lie outside the single-type range of 1 to 5, so they never collide
     * with a single type.
     */
    public static final int TYPE_CLOUD_ALL                = 0;
    public static final int TYPE_CLOUD_ALL_WITHAPPTYPE    = 1000;

    public static final int TYPE_PATH                     = 1;
    public static final int TYPE_PKGNAME                  = 2;
    public static final int TYPE_PREINSTALL               = 3;
    public static final int TYPE_APPTYPE                  = 4;
    public static final int TYPE_TRANSLATE                = 5;

    /**
     * STATUS_IDLE, RESULT_CANCEL and TYPE_CLOUD_ALL are all 0, so values from different groups
     * must not be mixed.
     */
    public static final int STATUS_IDLE                   = 0;
    public static final int STATUS_RUNNING                = 1;
    public static final int STATUS_FINISHED               = 2;
    public static final int STATUS_CANCELLED              = 3;
}

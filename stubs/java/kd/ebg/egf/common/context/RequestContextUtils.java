// Stand-in for the host platform's request context: the channel settings the host loads.
package kd.ebg.egf.common.context;

import java.util.Properties;

public class RequestContextUtils {

    private static Properties bankParameters = new Properties();

    public static void setBankParameters(Properties parameters) {
        bankParameters = parameters;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.getProperty(key);
    }

    public static String getCharset() {
        return getBankParameterValue("charset");
    }
}

// Stand-in for the host platform's resource manager: gives the text itself, untranslated.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String bundle) {
        return text;
    }
}

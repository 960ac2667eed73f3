// Stand-in for the host platform's multi-language text: holds the text in one language.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    private final String description;

    public MultiLangEnumBridge(String description, String id, String bundle) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

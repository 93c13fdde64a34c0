package com.ixnemex.shihua.wedgit.topic;

/**
 * One #topic# in a TopicEditText: the rule char, the text and the topic id. Saved as JSON with a
 * draft.
 */
public class TopicObject {
    private String objectRule;
    private String objectText;
    private String objectId;

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}

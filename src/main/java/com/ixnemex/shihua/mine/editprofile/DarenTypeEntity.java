package com.ixnemex.shihua.mine.editprofile;

import java.util.List;

/** The fields and kinds offered to an expert applicant. */
public class DarenTypeEntity {
    private List<String> fields;
    private List<String> type;

    public List<String> getFields() {
        return fields;
    }

    public List<String> getType() {
        return type;
    }
}

// Stand-in for the IM UI kit (not to be had here): a contact row's user.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private final String id;

    public ContactItemBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

/*
 * Holds one identity document's type id, name and numbers for passenger records. Both constructors
 * leave the String fields as empty strings unless a non-null value replaces them.
 */
package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * 证件信息
 */
public class Certificate implements Serializable {
    public int certTypeId; // 证件类型
    @Nullable
    public String certTypeName = ""; // 证件名称 FC00为空
    /**
     * 证件号码（隐藏中间8位）
     */
    public String certNumberTrue = "";
    @NonNull
    public String certNumber = "";  // 证件号码

    public Certificate() {
    }

    public Certificate(int certTypeId, @Nullable String certTypeName, String certNumberTrue) {
        this.certTypeId = certTypeId;
        // Null arguments are skipped so the empty-string defaults survive. For example, new
        // Certificate(1, null, null) keeps certTypeName and certNumberTrue as "". certNumber is
        // never set by this constructor.
        if (certTypeName != null) {
            this.certTypeName = certTypeName;
        }
        if (certNumberTrue != null) {
            this.certNumberTrue = certNumberTrue;
        }
    }
}

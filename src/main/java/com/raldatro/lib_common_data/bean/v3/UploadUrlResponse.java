package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: one upload address per file
 * asked for.
 */
public class UploadUrlResponse extends NewBaseHeader {
    private List<UploadUrl> data;

    public List<UploadUrl> getData() {
        return data;
    }

    public static class UploadUrl {
        private String uploadUrl;

        public String getUploadUrl() {
            return uploadUrl;
        }
    }
}

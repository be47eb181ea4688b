package com.belvirex.qiaoanzhilian.ali.view.main_page.request;

/**
 * The "page" entry of a paged list request: the row key the previous page ended at (null for the
 * first page) and the page size. Sent as JSON under the field names the responses use.
 */
public class PageRequestInfo {

    private String nextStartRowKey;
    private int size;

    public void setNextStartRowKey(String nextStartRowKey) {
        this.nextStartRowKey = nextStartRowKey;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

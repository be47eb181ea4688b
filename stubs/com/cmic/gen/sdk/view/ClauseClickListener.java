package com.cmic.gen.sdk.view;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): a tap on a clause of the terms. */
public interface ClauseClickListener {
    void onClauseClick(String clauseName, String clauseUrl);
}

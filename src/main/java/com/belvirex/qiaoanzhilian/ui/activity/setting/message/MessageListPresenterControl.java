package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import com.belvirex.biz_dm.view.LoadDataView;

import java.util.List;

/** The message lists' screen and presenter: device messages, system messages and their types. */
public interface MessageListPresenterControl {

    interface MessageListView extends LoadDataView {
        void getMessageListSuccess(MessageListResponse.DataBean data);

        void getMessageListSuccess(SystemMessageListResponse.DataBean data);

        void getMessageListFail();

        void getSystemMessageTypeListSuccess(List<SystemTypeBean> data);
    }

    interface MessageListPresenter {
        void getSystemMessageTypeList();

        /** One page of device messages from the given row key (null: the first page). */
        void requestMessageList(String sNextStartRowKey);

        /** One page of system messages of the given types. */
        void requestSystemMessageList(String sNextStartRowKey, List<Integer> supTypes);
    }
}

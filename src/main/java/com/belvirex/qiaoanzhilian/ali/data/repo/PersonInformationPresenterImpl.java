/*
 * Forwards a QR-code request for a username to a model it creates itself, and routes the model's
 * result back to the view it was given. A generated bitmap goes to onQrCodeShow, and a failure
 * goes to onQrCodeShowFailed.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvirex.biz_am.person_info.PersonInformationModel;
import com.belvirex.biz_am.person_info.PersonInformationPresenter;
import com.belvirex.biz_am.person_info.PersonalInformationView;

public class PersonInformationPresenterImpl implements PersonInformationPresenter{
    private PersonInformationModel mPersonInformationModel;
    private PersonalInformationView mPersonalInformationView;

    public PersonInformationPresenterImpl(PersonalInformationView personalInformationView){
        mPersonalInformationView = personalInformationView;
        // The presenter creates its own model, so a different model cannot be injected through
        // this constructor.
        mPersonInformationModel = new PersonInformationModelImpl();
    }

    @Override
    public void onQrCodeClick(String username, Context context) {
        // The anonymous listener holds a reference to the view, so the view receives the callback
        // whenever the model reports back.
        mPersonInformationModel.onQrCodeClick(username, context, new PersonInformationModel.onQrCodeListener() {
            @Override
            public void onQrCodeSuccess(Bitmap bitmap) {
                mPersonalInformationView.onQrCodeShow(bitmap);
            }

            @Override
            public void onQrCodeFailed() {
                mPersonalInformationView.onQrCodeShowFailed();
            }
        });
    }
}

package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * The state of the add-by-QR-code pages (the QR code shown to the camera, its tips, whether the
 * next button is on) and their clicks, handed to the page's navigator. The next button goes on
 * once the user says the camera was heard.
 */
public class AddByQrCodeViewModel extends BaseObservable {

    /** What the page does on each click. */
    public interface Navigator {
        void onQrcodeClick();

        void onHearNothing();

        void onNextStep();

        void onWebPageCantOpen();
    }

    public final ObservableField<String> tips = new ObservableField<>();
    public final ObservableField<Drawable> tipsDrawableLeft = new ObservableField<>();
    public final ObservableField<Boolean> nextBg = new ObservableField<>(false);
    public final ObservableField<Bitmap> qrcodeBitmap = new ObservableField<>();

    private Navigator navigator;

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void updateQrCode(Bitmap bitmap) {
        qrcodeBitmap.set(bitmap);
    }

    public void updateTips(String text) {
        tips.set(text);
    }

    public void onQrcodeClick() {
        if (navigator != null) {
            navigator.onQrcodeClick();
        }
    }

    /** The camera was heard: the next step may be taken. */
    public void onHearClick() {
        nextBg.set(true);
    }

    public void onHearNothingClick() {
        nextBg.set(false);
        if (navigator != null) {
            navigator.onHearNothing();
        }
    }

    /** Goes on only once the camera was heard. */
    public void nextStopBtnClick() {
        if (Boolean.TRUE.equals(nextBg.get()) && navigator != null) {
            navigator.onNextStep();
        }
    }

    public void onWebPageCantOpenClick() {
        if (navigator != null) {
            navigator.onWebPageCantOpen();
        }
    }
}

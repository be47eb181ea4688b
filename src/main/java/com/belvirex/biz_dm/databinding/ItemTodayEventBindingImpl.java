/*
 * Binds one row of the today-events list to four variables: the event, favourite, locked-device
 * and own-device flags. Each setter stores its value, ORs its bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those flags and updates only the views whose
 * inputs changed, so setters may run in any order and several changes fold into one pass.
 */
package com.belvirex.biz_dm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvirex.biz_dm.BR;
import com.belvirex.biz_dm.R;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;

/**
 * The row shows the event's title. In delete mode (the event's showDelete) only the check box is
 * shown; otherwise favourite and download are, and delete for the user's own device. The
 * favourite icon is selected while the event is a favourite.
 */
public class ItemTodayEventBindingImpl extends ItemTodayEventBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expressions; mapBindings puts them in slots 7 and 8,
        // after the root (0) and the six bound views (1 to 6).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb, 7);
        sViewsWithIds.put(R.id.iv_type, 8);
    }
    // views
    @NonNull
    private final TextView mboundView2;

    public ItemTodayEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ItemTodayEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        this.ivCheck.setTag(null);
        this.ivCollection.setTag(null);
        this.ivDelete.setTag(null);
        this.ivDownload.setTag(null);
        this.linEvent.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is "everything"; 0x1 eventBean, 0x2 isFavorite, 0x4 isLockDevice, 0x8
                // isSelfDevice.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable wasn't taken; only
        // isSelfDevice goes through Boolean and can hold null.
        if (BR.eventBean == variableId) {
            setEventBean((CloudThumbnailListRsp.EventImageInfo) variable);
        } else if (BR.isFavorite == variableId) {
            setIsFavorite((boolean) variable);
        } else if (BR.isLockDevice == variableId) {
            setIsLockDevice((boolean) variable);
        } else if (BR.isSelfDevice == variableId) {
            setIsSelfDevice((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setEventBean(@Nullable CloudThumbnailListRsp.EventImageInfo EventBean) {
        this.mEventBean = EventBean;
        synchronized(this) {
            // Bit 0x1 makes the title, check, download, favourite-visibility and delete branches
            // run on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventBean);
        super.requestRebind();
    }
    public void setIsFavorite(boolean IsFavorite) {
        this.mIsFavorite = IsFavorite;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }
    public void setIsLockDevice(boolean IsLockDevice) {
        this.mIsLockDevice = IsLockDevice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLockDevice);
        super.requestRebind();
    }
    public void setIsSelfDevice(@Nullable Boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSelfDevice);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setter running during the bind sets
            // a fresh bit and gets its own pass rather than being lost.
            mDirtyFlags = 0;
        }
        CloudThumbnailListRsp.EventImageInfo eventBean = mEventBean;
        boolean showDelete = eventBean != null && eventBean.isShowDelete();
        // safeUnbox turns a null isSelfDevice into false, so delete stays hidden until the flag is
        // set.
        boolean selfDevice = androidx.databinding.ViewDataBinding.safeUnbox(mIsSelfDevice);
        // Mask 0x11 is eventBean or a full invalidate; for example, an event with showDelete true
        // shows ivCheck and hides download and favourite.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, eventBean == null ? null : eventBean.getTitle());
            this.ivCheck.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            this.ivDownload.setVisibility(showDelete ? View.GONE : View.VISIBLE);
            this.ivCollection.setVisibility(showDelete ? View.GONE : View.VISIBLE);
        }
        // Delete depends on the event and isSelfDevice (0x1, 0x8, 0x10): showDelete false with
        // selfDevice true shows it, and every other pair hides it.
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivDelete.setVisibility(!showDelete && selfDevice ? View.VISIBLE : View.GONE);
        }
        // Only isFavorite (0x2) or a full invalidate re-applies the selected state, apart from the
        // favourite visibility set above.
        if ((dirtyFlags & 0x12L) != 0) {
            this.ivCollection.setSelected(mIsFavorite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

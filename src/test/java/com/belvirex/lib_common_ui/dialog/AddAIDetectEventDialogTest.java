/*
 * Drives the add-AI-event dialog through three commits and records the name, check parameters,
 * track parameters and label that each commit hands to the caller. The server's answer is parsed
 * from JSON with Gson and passed in through the error, parameter and suggestion setters before the
 * second commit.
 */
package com.belvirex.lib_common_ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvirex.lib_common_ui.R;
import com.google.gson.Gson;
import com.raldatro.lib_common_data.bean.v3.AddAiAnalysisClassificationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Adding an AI event: the server's suggestions ride on the next commit until the name changes. */
@RunWith(RobolectricTestRunner.class)
public class AddAIDetectEventDialogTest {

    @Test
    public void aPickedSuggestionAndTheServerParamsGoWithTheNextCommit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is set before the dialog is built, so its views inflate under that
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<String> commits = new ArrayList<>();
        // Empty fields come through as empty strings; a null would print as "null" in the joined
        // record.
        AddAIDetectEventDialog dialog = new AddAIDetectEventDialog(activity,
                (name, check, track, label) -> commits.add(name + "|" + check + "|" + track + "|" + label));
        dialog.show();
        EditText name = dialog.findViewById(R.id.et_event_name);
        name.setText("cat on sofa");
        dialog.findViewById(R.id.tv_commit).performClick();

        AddAiAnalysisClassificationResponse answer = new Gson().fromJson("{\"error_code\":\"0\",\"data\":{\"verifyFlag\":0,"
                + "\"checkParams\":\"c1\",\"trackParams\":\"t1\",\"customClassificationDTOList\":"
                + "[{\"classificationName\":\"cat\",\"classificationLabel\":\"pet\"}]}}", AddAiAnalysisClassificationResponse.class);
        dialog.showError(true);
        dialog.setCheckParams(answer.getData().getCheckParams());
        dialog.setTrackParams(answer.getData().getTrackParams());
        dialog.setErrorData(answer.getData().getCustomClassificationDTOList());
        ((ViewGroup) dialog.findViewById(R.id.ll_suggestions)).getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();

        // Once the name changes, the parameters and the label are dropped again.
        name.setText("dog");
        dialog.findViewById(R.id.tv_commit).performClick();

        assertEquals(List.of("cat on sofa|||", "cat on sofa|c1|t1|pet", "dog|||"), commits);
    }
}

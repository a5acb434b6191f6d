/*
 * Shows one survey question as a title, one or two lines of text, and three to five radio-button
 * answers, and reports each choice to the host activity. The host must implement
 * OnItemSelectedListener. Choosing an answer sends its ModList entry and the question index to
 * onItemSelected, and tapping the chosen answer again clears it and calls onItemDeSelected. The
 * question, its index and the chosen answer index go into the saved instance state and are read
 * back in onCreateView when a bundle is present.
 */
package com.zallelia.klivet.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallelia.klivet.Modal.ModList;
import com.zallelia.klivet.Modal.Survey;
import com.zallelia.klivet.R;

public class QuestionFragment extends Fragment {

    /**
     * Must be set before the view is created; onSaveInstanceState keeps it, with the index and the
     * selection, for a fragment that is rebuilt with the no-argument constructor.
     */
    public Survey question;
    /**
     * Passed to the listener so the host knows which question an answer belongs to; it is kept
     * across state saving.
     */
    public int questionIndex;
    public int questionCount;
    /**
     * Set in onAttach. It is null when the context is not an Activity, and it is cast to
     * OnItemSelectedListener on every click.
     */
    Activity activity;
    RadioButton aRadioButton, bRadioButton, cRadioButton, dRadioButton, eRadioButton;
    RadioGroup radioGroup;
    /**
     * Index into the question's ModList of the chosen answer, or -1 when no answer is chosen.
     */
    int selectedIndex = -1;

    public QuestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);

        // Saved values overwrite the fields, because a fragment the system rebuilds comes from the
        // empty constructor with no question set.
        if(savedInstanceState != null) {
            question = (Survey) savedInstanceState.getSerializable("question");
            questionIndex = savedInstanceState.getInt("questionIndex");
            selectedIndex = savedInstanceState.getInt("selectedIndex");
        }

        aRadioButton = (RadioButton) view.findViewById(R.id.aRadioButton);
        bRadioButton = (RadioButton) view.findViewById(R.id.bRadioButton);
        cRadioButton = (RadioButton) view.findViewById(R.id.cRadioButton);
        dRadioButton = (RadioButton) view.findViewById(R.id.dRadioButton);
        eRadioButton = (RadioButton) view.findViewById(R.id.eRadioButton);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        TextView title = (TextView) view.findViewById(R.id.questionTitleTextView);

        // Question text is "title~text[~text2]"
        String[] question_split = question.getQuestion().split("~");
        title.setText(question_split[0]);
        TextView questionTextView = (TextView) view.findViewById(R.id.questionTextView);
        TextView questionTextView2 = (TextView) view.findViewById(R.id.questionTextView2);
        questionTextView.setText(question_split[1]);
        // Example: "Q1~How often?" gives the title "Q1" and one line of text, leaving
        // questionTextView2 as the layout defines it; a third "~" part fills it.
        if(question_split.length > 2) {
            questionTextView2.setText(question_split[2]);
        }

        // The first three answers are read unconditionally, so every question needs at least
        // three.
        aRadioButton.setText(question.getModList().get(0).getAnswer());
        bRadioButton.setText(question.getModList().get(1).getAnswer());
        cRadioButton.setText(question.getModList().get(2).getAnswer());

        // Sizes 3, 4 and 5 decide which of d and e show. Any larger size leaves both as the layout
        // defines them, with no text set.
        if(question.getModList().size() == 3) {
            dRadioButton.setVisibility(View.GONE);
            eRadioButton.setVisibility(View.GONE);
        } else if(question.getModList().size() == 4) {
            dRadioButton.setText(question.getModList().get(3).getAnswer());
            eRadioButton.setVisibility(View.GONE);
        } else if(question.getModList().size() == 5) {
            dRadioButton.setText(question.getModList().get(3).getAnswer());
            eRadioButton.setText(question.getModList().get(4).getAnswer());
        }

        setClickListeners();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("question", question);
        outState.putInt("questionIndex", questionIndex);
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) (context instanceof Activity ? context : null);
    }

    /**
     * Each button reports a fixed index from 0 to 4 that is its position in ModList, so the button
     * order must match the answer order.
     */
    private void setClickListeners() {
        aRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(0);
            }
        });
        bRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(1);
            }
        });
        cRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(2);
            }
        });
        dRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(3);
            }
        });
        eRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(4);
            }
        });
    }

    // Clicking the already selected answer deselects it
    private void radioButtonClicked(int index) {
        // Example: tapping b (index 1) with nothing chosen sets selectedIndex to 1 and reports
        // answer 1. Tapping b again unchecks the group, reports answer 1 as deselected, then
        // resets to -1. The deselect call must read selectedIndex before the reset.
        if(selectedIndex == index) {
            radioGroup.clearCheck();
            ((OnItemSelectedListener)activity).onItemDeSelected(question.getModList().get(selectedIndex), questionIndex);
            selectedIndex = -1;
        } else {
            // Switching from one answer to another reports only the new answer; the earlier one
            // gets no deselect call.
            selectedIndex = index;
            ((OnItemSelectedListener)activity).onItemSelected(question.getModList().get(selectedIndex), questionIndex);
        }
    }

    /**
     * Implemented by the host activity; each call receives the answer's ModList entry and the
     * question's index.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ModList modList, int questionIndex);
        void onItemDeSelected(ModList modList, int questionIndex);
    }

}

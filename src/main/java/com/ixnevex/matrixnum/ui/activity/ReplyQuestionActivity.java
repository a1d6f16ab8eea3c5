/*
 * Builds the screen for answering one question entirely from the string extras of its launching
 * Intent.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.GlideUtils;

/**
 * Answers a question: opened with "qa_id", "question", "answer" and "thumbnail", it shows the
 * question and its thumbnail, and the current answer ready to edit.
 */
public class ReplyQuestionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null.
        setContentView(R.layout.activity_reply_question);
        Intent intent = getIntent();
        TextView textQuestion = findViewById(R.id.text_question);
        // getStringExtra returns null for a missing extra, and TextView shows null as empty text.
        textQuestion.setText(intent.getStringExtra("question"));
        ImageView imageThumbnail = findViewById(R.id.image_thumbnail);
        // Loads the thumbnail with 4dp rounded corners. A missing extra passes null to Glide.
        GlideUtils.loadCornerImage(this, intent.getStringExtra("thumbnail"), imageThumbnail);
        EditText editAnswer = findViewById(R.id.edit_answer);
        // Prefilled with the current answer so an existing reply can be edited rather than
        // retyped.
        editAnswer.setText(intent.getStringExtra("answer"));
    }
}

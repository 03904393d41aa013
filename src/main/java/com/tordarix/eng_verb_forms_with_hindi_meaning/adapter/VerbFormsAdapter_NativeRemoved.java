/*
 * Shows verb rows in a RecyclerView from a raw List whose entries are cast to VerbForms_DTO_New,
 * and each entry's getViewType picks the kind of row. Type 1 inflates verb_forms_row and shows the
 * label-prefixed first form, then the second form, the third form and the Hindi meaning, hiding
 * the last three when isAnswerVisible is false. Any other type gets a bare empty View, and binding
 * skips it. Visibility is set in both directions on every bind, so a recycled row never keeps the
 * state of the item it showed before.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.model.VerbForms_DTO_New;

import java.util.List;

/**
 * Rows of VerbForms_DTO_New by view type: 1 is a verb, 2 is the slot whose native ad was removed
 * and stays an empty row.
 */
public class VerbFormsAdapter_NativeRemoved extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this type gets a real layout; every other value falls through to the empty holder.
     */
    private static final int VERB_ITEM_VIEW_TYPE = 1;
    private Activity activity;
    private List verbList;

    public VerbFormsAdapter_NativeRemoved(Activity activity, List verbList) {
        this.activity = activity;
        this.verbList = verbList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be a VerbForms_DTO_New or this cast throws ClassCastException; the
        // value returned here is what onCreateViewHolder receives as viewType.
        return ((VerbForms_DTO_New) verbList.get(position)).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VERB_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.verb_forms_row, parent, false);
            return new VerbViewHolder(itemView);
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the plain
        // View has no content, so the slot row shows nothing.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Slot rows have no text views to fill, so binding stops here.
        if (!(holder instanceof VerbViewHolder)) {
            return;
        }
        VerbViewHolder verbHolder = (VerbViewHolder) holder;
        VerbForms_DTO_New dto = (VerbForms_DTO_New) verbList.get(position);
        // The label is placed in front of the first form, e.g. a label of "1. " and a form of
        // "Bear" give "1. Bear".
        verbHolder.verb_1st_form.setText(dto.getLabel() + dto.getVerb_1st_Form());
        verbHolder.verb_2nd_form.setText(dto.getVerb_2nd_Form());
        verbHolder.verb_3rd_form.setText(dto.getVerb_3rd_Form());
        verbHolder.hindi_meaning.setText(dto.getHindi_Meaning());
        // GONE rather than INVISIBLE, so hidden answers take no space, while the first form is
        // never hidden.
        int visibility = dto.isAnswerVisible() ? View.VISIBLE : View.GONE;
        verbHolder.verb_2nd_form.setVisibility(visibility);
        verbHolder.verb_3rd_form.setVisibility(visibility);
        verbHolder.hindi_meaning.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return verbList.size();
    }

    static class VerbViewHolder extends RecyclerView.ViewHolder {
        TextView verb_1st_form, verb_2nd_form, verb_3rd_form, hindi_meaning;

        VerbViewHolder(View view) {
            super(view);
            verb_1st_form = view.findViewById(R.id.verb_1st_form);
            verb_2nd_form = view.findViewById(R.id.verb_2nd_form);
            verb_3rd_form = view.findViewById(R.id.verb_3rd_form);
            hindi_meaning = view.findViewById(R.id.hindi_meaning);
        }
    }
}

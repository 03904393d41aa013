/*
 * Binds a list of Chapter_DTO objects to RecyclerView rows, one row per list entry, each inflated
 * from chapter_list_row and labelled with that entry's getChapter_Number text. The adapter keeps
 * the caller's list itself rather than a copy, so the row count and texts follow whatever the list
 * holds when the RecyclerView next asks.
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
import com.tordarix.eng_verb_forms_with_hindi_meaning.model.Chapter_DTO;

import java.util.List;

/**
 * One row per chapter showing its label; taps are handled by Chapter_List's RecyclerTouchListener.
 */
public class ChapterList_Adapter extends RecyclerView.Adapter<ChapterList_Adapter.MyViewHolder> {
    private Activity activity;
    private List<Chapter_DTO> chapterList;

    public ChapterList_Adapter(Activity activity, List<Chapter_DTO> chapterList) {
        this.activity = activity;
        this.chapterList = chapterList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.chapter_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position indexes chapterList directly, and the holder's TextView was found once in
        // MyViewHolder, so rebinding a recycled row only swaps its text.
        holder.chapter_name.setText(chapterList.get(position).getChapter_Number());
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on every call, so entries added to that list later change the
        // count.
        return chapterList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView chapter_name;

        public MyViewHolder(View view) {
            super(view);
            chapter_name = view.findViewById(R.id.chapter_name);
        }
    }
}

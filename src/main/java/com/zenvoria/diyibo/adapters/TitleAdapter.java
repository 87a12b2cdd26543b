/*
 * Shows a list of TitlePath entries, each labelled with its getNameState text. The entries sit in
 * a list that the adapter's own methods change in place, sending the matching RecyclerView
 * notification each time. Items can be appended, removed by position or from the end, or replaced
 * all at once through updateAll. Taps go to OnItemClickListener and long presses to
 * OnItemLongClickListener, each set through its own setter.
 */
package com.zenvoria.diyibo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.TitlePath;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder> {


    //构造函数
    public TitleAdapter(Context context, ArrayList<TitlePath> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Held by reference and also returned by getAdapterData, so changes made to it elsewhere reach
     * the adapter without any notification.
     */
    private List<TitlePath> list;

    private Context context;


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_holder, parent, false);
        return new MyViewHolder(view);
    }

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        TitlePath myDataPath = list.get(position);
        //设置名字
        holder.textView.setText(myDataPath.getNameState());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any row can be tapped, since this
                // handler calls the listener without a null check.
                onItemClickListener.onItemClick(v,holder,position);

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener this returns false, so the press is not consumed.
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(v, holder, position);
            }
        });



    }

    @Override
    public int getItemCount() {

        //返回行
        return list.size();
    }

    //Item的操作
    public TitlePath getItem(int position) {

        return list.get(position);
    }

    /**
     * Clearing the old list in place also empties any reference a caller got earlier from
     * getAdapterData. notifyDataSetChanged then rebinds every row from the new list.
     */
    public void updateAll(ArrayList<TitlePath> list) {

        // This clears the current list before swapping references, unless the caller passed in
        // the same list object.
        if (this.list != list) this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }


    public void addItem(TitlePath item) {
        list.add(item);
        // After the append the new item sits at size − 1, which is index 3 for a list that held 3
        // items.
        notifyItemInserted(list.size() - 1);
    }


    public void removeItem(int position) {

        // The position must be in range; otherwise List.remove throws before any notification is
        // sent.
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void removeLast() {
        // An empty list returns here with no notification, so calling this repeatedly is harmless.
        if (list == null || list.isEmpty()) {
            return;
        }

        // getItemCount reads this same list, so with 4 items this removes index 3.
        int position = getItemCount() - 1;
        list.remove(position);
        notifyItemRemoved(position);
    }

    public List<TitlePath> getAdapterData() {
        return this.list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            textView = itemView.findViewById(R.id.title_Name);


        }
    }

    //开一个接口
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    //长按事件
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {

        this.onItemLongClickListener = onItemLongClickListener;

    }
}

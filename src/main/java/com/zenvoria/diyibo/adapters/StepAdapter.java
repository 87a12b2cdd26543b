/*
 * Feeds a vertical stepper with one step per FileBean, using the name as the step title and the
 * formatted click time as its summary. Each step's custom view shows the time and path. Taps on
 * the item area, the next button and the previous button are forwarded to an IOnClickTimeLine set
 * through setOnClickTimeLineListen. Presses made before that listener is set are dropped.
 */
package com.zenvoria.diyibo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.interfaces.IOnClickTimeLine;
import com.zenvoria.diyibo.utils.Util;

import java.util.List;

import moe.feng.common.stepperview.IStepperAdapter;
import moe.feng.common.stepperview.VerticalStepperItemView;

public class StepAdapter implements IStepperAdapter {
    private final List<FileBean> timeLineData;
    /**
     * Null until setOnClickTimeLineListen is called, and every click handler checks it first.
     */
    private IOnClickTimeLine iOnClickTimeLine;

    public StepAdapter(List<FileBean> timeLineData) {
        this.timeLineData = timeLineData;
    }

    @Override
    public CharSequence getTitle(int index) {
        return timeLineData.get(index).getName();
    }

    @Override
    public CharSequence getSummary(int index) {
        return Util.getDateFormat(timeLineData.get(index).getClickTime());
    }

    @Override
    public int size() {
        return timeLineData.size();
    }

    @Override
    public View onCreateCustomView(final int index, Context context, VerticalStepperItemView parent) {
        // index and fileBean are captured final, so each view's handlers report the step the view
        // was built for.
        final FileBean fileBean = timeLineData.get(index);
        View view = LayoutInflater.from(context).inflate(R.layout.vertical_stepper_sample_item, parent, false);
        view.findViewById(R.id.llStepItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iOnClickTimeLine != null){
                    // Reports only the step index; the listener has to look the FileBean up
                    // itself.
                    iOnClickTimeLine.onItemClick(index);
                }
            }
        });
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvPath = view.findViewById(R.id.tvPath);

        tvTime.setText(Util.getDateFormat(fileBean.getClickTime()));
        tvPath.setText(fileBean.getPath());


        Button next = view.findViewById(R.id.button_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iOnClickTimeLine != null){
                    // The adapter does not track the current step; moving forward is left entirely
                    // to the listener.
                    iOnClickTimeLine.nextStep();
                }
            }
        });

        Button prev = view.findViewById(R.id.button_prev);
        prev.setText(R.string.prev_step_button);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first step has no earlier step, so on index 0 the previous button requests
                // nothing.
                if (index != 0) {
                    if(iOnClickTimeLine != null){
                        iOnClickTimeLine.prevStep();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onShow(int index) {
        // onShow and onHide only log the index; showing or hiding a step changes no state here.
        Log.d("显示' ", "" + index);
    }

    @Override
    public void onHide(int index) {
        Log.d("隐藏' ", "" + index);
    }

    public void setOnClickTimeLineListen(IOnClickTimeLine iOnClickTimeLine) {
        this.iOnClickTimeLine = iOnClickTimeLine;
    }
}

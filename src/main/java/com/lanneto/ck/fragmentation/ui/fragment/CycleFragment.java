/*
 * Shows a numbered swipe-back page whose buttons open the next page in the chain, numbered one
 * higher. The number travels through the argument Bundle from newInstance and is read in onCreate,
 * before onCreateView builds the label. The first button stacks the new page on top of this one;
 * the second replaces this one with it.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseBackFragment;

public class CycleFragment extends  BaseBackFragment{

    private static final String ARG_NUMBER = "arg_number";
    private TextView nameView;
    private Button nextButton;
    private Button nextWithFinishButton;

    private int number;

    public static CycleFragment newInstance(int number) {
        CycleFragment fragment = new CycleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, number stays 0.
            number = args.getInt(ARG_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cycle, container, false);
        initViews(view);
        // attachToSwipeBack wraps the inflated view so the page can be dismissed by swiping, as
        // the label text says.
        return attachToSwipeBack(view);
    }


    private void initViews(View view){
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextWithFinishButton = (Button) view.findViewById(R.id.btn_next_with_finish);

        nameView.setText("循环Fragment" + number + "\n可滑动返回");

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From page 3 this opens page 4 and keeps page 3 beneath it.
                start(CycleFragment.newInstance(number + 1));
            }
        });

        nextWithFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startWithPop opens page 4 from page 3 and removes page 3, so going back from
                // page 4 leads to whatever was below page 3.
                startWithPop(CycleFragment.newInstance(number + 1));
            }
        });
    }
}

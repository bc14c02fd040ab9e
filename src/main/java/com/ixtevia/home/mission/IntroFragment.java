/*
 * Shows three text values for a course on one page: the description, the teacher introduction and
 * the Crowd text. getInstance stores them in both the fields and the arguments, onCreate reloads
 * them from the arguments, and onCreateView puts each into its own TextView.
 */
package com.ixtevia.home.mission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixtevia.offline.main.R;

public class IntroFragment extends Fragment {

    private String CourseDescription;
    private String TeacherIntroduction;
    private String Crowd;


    /**
     * The values go into the arguments Bundle as well as the fields, so they are restored
     * when the fragment is recreated.
     */
    public static IntroFragment getInstance(String CourseDescription, String TeacherIntroduction, String Crowd) {
        IntroFragment introFragment = new IntroFragment();
        introFragment.CourseDescription = CourseDescription;
        introFragment.TeacherIntroduction = TeacherIntroduction;
        introFragment.Crowd = Crowd;
        Bundle args = new Bundle();
        args.putString("CourseDescription", CourseDescription);
        args.putString("TeacherIntroduction", TeacherIntroduction);
        args.putString("Crowd", Crowd);
        introFragment.setArguments(args);
        return introFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reading from the arguments overrides the fields, so a fragment rebuilt by the system
            // through its empty constructor gets the same three values back.
            CourseDescription = args.getString("CourseDescription");
            TeacherIntroduction = args.getString("TeacherIntroduction");
            Crowd = args.getString("Crowd");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.course_intro_fragment, null, false);
        TextView tv_CourseDescription = view.findViewById(R.id.tv_CourseDescription);
        TextView tv_TeacherIntroduction = view.findViewById(R.id.tv_TeacherIntroduction);
        TextView tv_Crowd = view.findViewById(R.id.tv_Crowd);
        // A null value leaves its TextView showing empty text.
        tv_CourseDescription.setText(CourseDescription);
        tv_TeacherIntroduction.setText(TeacherIntroduction);
        tv_Crowd.setText(Crowd);

        return view;
    }
}

/*
 * Lists a course's lessons and opens a tapped one in VideoActivity. getInstance stores the list in
 * the arguments, onCreate reads it back, and onCreateView builds a CourseAdapter over it. Each
 * view creation also starts a Room query for the stored patient record, which updateLearningNum
 * needs and which onDestroyView cancels.
 */
package com.ixtevia.home.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixtevia.adapter.CourseAdapter;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.CourseData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment implements HttpResult {

    private List<CourseData> courseDataList;
    private PatientInfoData patientInfoData;
    private Disposable subscribe;
    private CourseAdapter adapter;

    /**
     * The list goes into the arguments Bundle as well as the field, so it is restored when the
     * fragment is recreated.
     */
    public static CourseListFragment getInstance(List<CourseData> courseInfoDataList) {
        CourseListFragment courseListFragment = new CourseListFragment();
        courseListFragment.courseDataList = courseInfoDataList;
        Bundle args = new Bundle();
        // The list is wrapped in a new ArrayList so the value put into the Bundle is Serializable,
        // whatever List type was passed in.
        args.putSerializable("CourseDataList", new ArrayList<>(courseInfoDataList));
        courseListFragment.setArguments(args);
        return courseListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // When arguments exist, the list read from them replaces the one set by getInstance.
            // The cast is unchecked and relies on getInstance having stored a CourseData list.
            courseDataList = (List<CourseData>) args.getSerializable("CourseDataList");
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed together with the view, because onCreateView starts a new query each time the
        // view is built.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroyView();
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // A missing record becomes an empty PatientInfoData, so patientInfoData is
                        // non-null once the callback has run.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }

                        CourseListFragment.this.patientInfoData = patientInfoData;

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Started before the list is shown. Until the query delivers, patientInfoData stays null.
        getinfo();
        View view = inflater.inflate(R.layout.course_list_fragment, null, false);
        ListView mListView = view.findViewById(R.id.mListView);

        adapter = new CourseAdapter(getActivity(), courseDataList);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes courseDataList directly, with no offset, so the adapter's
                // rows must be in the same order as this list.
                CourseData courseData = courseDataList.get(position);
                updateLearningNum(true, courseData.getMenuId());
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("VideoUrl", courseData.getVideoUrl());
                intent.putExtra("MenuId", courseData.getMenuId());
                intent.putExtra("Memo", courseData.getMemo());
                intent.putExtra("title", courseData.getCourseName());
                startActivity(intent);
            }
        });
        return view;
    }

    private void updateLearningNum(boolean b, String menuId) {
        // Returns early when a tap comes before the patient record has arrived from getinfo.
        if (patientInfoData == null) {
            return;
        }
        String cardcode = patientInfoData.getCardcode();
        String patientName = patientInfoData.getPatientName();
    }


    @Override
    public void dataSuccess(int functionId) {

    }

    @Override
    public void Resule(String url, int functionId) {
    }

    @Override
    public void dataComplete(int functionId) {

    }

    @Override
    public void dataError(int functionId) {

    }
}

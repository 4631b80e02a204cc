/*
 * Fills a user page info screen with age, emotion, hometown and profession text. A user can be
 * handed in before or after the views exist: setUser always stores it, and onViewCreated replays
 * the stored user once the four text views are found. The data-binding base class inflates the
 * layout through inflateBinding, which delegates to createBinding.
 */
package la.ixlevel.live.ui.fragments;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.FragmentUserpageInfoBinding;

import la.ixlevel.live.models.User;
import com.cydezo.module.userpage.util.EmotionStrings;

public class UserpageInfoFragment extends BindingFragment {

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return createBinding(inflater, container, attachToRoot);
    }

    /**
     * Because inflateBinding delegates here, overriding this method changes the binding the base
     * class inflates.
     */
    protected FragmentUserpageInfoBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentUserpageInfoBinding.inflate(inflater, container, attachToRoot);
    }

    private TextView ageView;
    private TextView emotionView;
    private TextView locationView;
    private TextView professionView;

    private User user;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ageView = (TextView) findView(R.id.tv_age);
        emotionView = (TextView) findView(R.id.tv_emotion);
        locationView = (TextView) findView(R.id.tv_location);
        professionView = (TextView) findView(R.id.tv_profession);
        // Replays any user set before the views existed; a null user leaves the views unchanged.
        setUser(user);
    }

    public synchronized void setUser(User user) {
        this.user = user;
        // A null ageView means onViewCreated has not run yet, and it stands in for all four views
        // because they are looked up together.
        if (user == null || ageView == null) return;

        // An empty or null age or profession shows a fixed placeholder string, while hometown is
        // shown as returned, even if empty.
        if (!TextUtils.isEmpty(user.getAge())) {
            ageView.setText(user.getAge());
        } else {
            ageView.setText("保密");
        }
        emotionView.setText(EmotionStrings.getEmotionText(user));
        locationView.setText(user.getHometownName());
        if (!TextUtils.isEmpty(user.profession)) {
            professionView.setText(user.profession);
        } else {
            professionView.setText("保密");
        }
    }
}

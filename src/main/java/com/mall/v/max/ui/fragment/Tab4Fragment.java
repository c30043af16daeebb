/*
 * Shows the profile tab: the avatar and nickname from the saved user info, and buttons for
 * favourites, messages, contact and logout. The user info is read once, in onActivityCreated; with
 * no saved user, the views keep their layout defaults. Logout clears the saved token, the saved
 * user info and the in-memory token, opens the login screen and finishes the host MainActivity.
 */
package com.mall.v.max.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mall.v.max.R;
import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.ContactActivity;
import com.mall.v.max.ui.FavoriteActivity;
import com.mall.v.max.ui.LoginActivity;
import com.mall.v.max.ui.MainActivity;
import com.mall.v.max.util.UserConstant;
import com.mall.v.max.vo.UserInfoVo;

public class Tab4Fragment extends Fragment {

    private AppCompatImageView user_avatar;
    private AppCompatTextView tv_title;
    private AppCompatTextView tv_sub_title;

    public static Tab4Fragment newInstance() {
        return new Tab4Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab4, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user_avatar = view.findViewById(R.id.user_avatar);
        tv_title = view.findViewById(R.id.tv_title);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);

        view.findViewById(R.id.favorite_button).setOnClickListener(view1 -> favorite(view1));
        view.findViewById(R.id.message_button).setOnClickListener(view1 -> message(view1));
        view.findViewById(R.id.contact_button).setOnClickListener(view1 -> contact(view1));
        view.findViewById(R.id.logout_button).setOnClickListener(view1 -> logout(view1));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UserInfoVo userInfoVo = DataSaver.getInstance(getContext()).getUserInfo();
        if (userInfoVo == null) {
            return;
        }
        // Loads the avatar image into the view with a circular crop.
        Glide.with(user_avatar)
                .load(userInfoVo.avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(user_avatar);
        tv_title.setText(userInfoVo.nickname);
    }

    private void favorite(View view) {
        FavoriteActivity.launch(getActivity());
    }

    private void message(View view) {

    }

    private void contact(View view) {
        ContactActivity.launch(getActivity());
    }

    private void logout(View view) {
        // Clears both the stored token and the static UserConstant copy, so neither the saved
        // state nor the in-memory state keeps the session.
        DataSaver.getInstance(getContext()).saveUserToken("");
        DataSaver.getInstance(getContext()).saveUserInfo(null);
        UserConstant.userToken = null;

        LoginActivity.launch(getActivity());
        // The cast requires the host to be MainActivity. Finishing it after the login screen is
        // launched leaves the login screen in front.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

}

/*
 * Runs identity certification as a chain of handler messages. initData requests the category list,
 * and handData turns it into view models for the list. commitPhotoToServer stores the chosen
 * category id, name, card number and photo file, then starts the chain. The card number is posted
 * first; on success the photo is uploaded as a form; on success the returned image path is sent
 * with the stored fields; and a reply code of 200 passes the returned data to the view's next
 * step. The credit result pair is then posted through commitResultToServer, and its reply shows
 * success or the first failure reason. Fields carry data between steps, so each request reads
 * values that earlier calls or replies stored.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.CategoryDataModel;
import com.dalnolia.live.tv.model.CategoryItemModel;
import com.dalnolia.live.tv.model.CommitPersonInfoModel;
import com.dalnolia.live.tv.msg.CategoryListReqMsg;
import com.dalnolia.live.tv.msg.CategoryListResMsg;
import com.dalnolia.live.tv.msg.CommitCardIDReqMsg;
import com.dalnolia.live.tv.msg.CommitCardIDResMsg;
import com.dalnolia.live.tv.msg.CommitCerResultReqMsg;
import com.dalnolia.live.tv.msg.CommitCerResultResMsg;
import com.dalnolia.live.tv.msg.CommitIDCardPhotoReqMsg;
import com.dalnolia.live.tv.msg.CommitIDCardPhotoResMsg;
import com.dalnolia.live.tv.msg.CommitPersonInfoReqMsg;
import com.dalnolia.live.tv.msg.CommitPersonInfoResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IPersonIDInfoView;
import com.obrora.ExtendMediaPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：个人信息认证
 */

public class PersonIDInfoPresenter extends BaseCommPresenter<IPersonIDInfoView> {
    private static final int REQ_GET_CATEGORY = 0x1001;//请求分类
    private static final int RES_GET_CATEGORY = 0x1002;//返回分类
    private static final int REQ_COMMMIT_PHOTO = 0x1003;//请求提交图片
    private static final int RES_COMMMIT_PHOTO = 0x1004;//返回提交图片
    private static final int REQ_COMMMIT_INFO = 0x1005;//提交个人信息
    private static final int RES_COMMMIT_INFO = 0x1006;//提交个人信息返回
    private static final int REQ_COMMMIT_RESULT = 0x1007;//请求提交芝麻信息
    private static final int RES_COMMMIT_RESULT = 0x1008;//提交芝麻数据返回
    private static final int REQ_COMMMIT_CARDID = 0x1009;//请求提交身份证号
    private static final int REQ_COMMMIT_RESULT_NOT_RESPONSE = 0x1011;//请求提交芝麻信息--芝麻未响应
    private static final int RES_COMMMIT_RESULT_NOT_RESPONSE = 0x1012;//返回提交芝麻信息--芝麻未响应
    private static final int RES_COMMMIT_CARDID = 0x1010;//返回提交身份证号
    private ExtendMediaPicker mextendMediaPicker;
    /**
     * Replaced with a new list each time handData runs.
     */
    private java.util.ArrayList<CategoryDataModel> mCategoryList;

    /**
     * Starts empty, so both result methods skip their request until a two-item list has been
     * stored.
     */
    private ArrayList<String> mResultList = new ArrayList<String>();//芝麻分认证结果数据
    private File mFile;//用户手持身份证的照片
    private String mInfoUrl;//返回的图片路径
    private String mSortId;//选中的分类ID
    private String mInputName;
    private String mInputCardNumber;

    /**
     * Created in initData from the application context, and handed out through getmCreditApp.
     */
    private CreditApp mCreditApp;//芝麻分认证对象

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_GET_CATEGORY:
                CategoryListReqMsg reqCategory = new CategoryListReqMsg();
                CategoryListResMsg resCategory = new CategoryListResMsg(RES_GET_CATEGORY);
                sendHttpGet(reqCategory, resCategory);
                break;
            case RES_GET_CATEGORY:
                // A reply object that is not a CategoryListResMsg, null included, shows the
                // progress bar instead of the list.
                if (msg.obj instanceof CategoryListResMsg) {
                    CategoryListResMsg categoryListResMsg = (CategoryListResMsg) msg.obj;
                    List<CategoryItemModel> data = categoryListResMsg.getData();
                    // handData replaces mCategoryList before the view is given it.
                    handData(data);
                    iView.showList(mCategoryList);
                } else {
                    iView.showProgressBar();
                }
                break;
            case REQ_COMMMIT_PHOTO:
                CommitIDCardPhotoReqMsg commitPhotoReqMsg = new CommitIDCardPhotoReqMsg(mFile);
                CommitIDCardPhotoResMsg commitPhotoResMsg = new CommitIDCardPhotoResMsg(RES_COMMMIT_PHOTO);
                sendHttpPostForm(commitPhotoReqMsg, commitPhotoResMsg);
                break;
            case RES_COMMMIT_PHOTO:
                if (msg != null && msg.obj != null && msg.obj instanceof CommitIDCardPhotoResMsg) {
                    CommitIDCardPhotoResMsg res = (CommitIDCardPhotoResMsg) msg.obj;
                    // The image path is stored and the info step posted only on success; a failed
                    // upload ends the chain with no view call.
                    if (res.isSuc()) {
                        mInfoUrl = res.getData();
                        getHandler().sendEmptyMessage(REQ_COMMMIT_INFO);
                    }
                }
                break;
            case REQ_COMMMIT_INFO:
                // Sends the three values from commitPhotoToServer together with mInfoUrl from the
                // photo reply, so this step needs both earlier steps.
                CommitPersonInfoReqMsg commitInfoReqMsg = new CommitPersonInfoReqMsg(mSortId, mInputName, mInputCardNumber, mInfoUrl);
                CommitPersonInfoResMsg commitInfoResMsg = new CommitPersonInfoResMsg(RES_COMMMIT_INFO);
                sendHttpPostJson(commitInfoReqMsg, commitInfoResMsg);
                break;
            case RES_COMMMIT_INFO:
                if (msg.obj instanceof CommitPersonInfoResMsg) {
                    CommitPersonInfoResMsg res = (CommitPersonInfoResMsg) msg.obj;
                    // Success is judged by the code inside the response data, not by isSuc(): 200
                    // passes the data to toZMRZ, and any other code shows the response message.
                    CommitPersonInfoModel.DataBean data = res.getData().data;
                    int code = res.getData().code;
                    if (code == 200) {
                        iView.toZMRZ(data);
                    } else {
                        iView.showInfoError(res.getMsg());
                    }
                }
                break;
            case REQ_COMMMIT_RESULT:
                // Reads items 0 and 1 of the stored result; the public methods post this only
                // after checking that the list holds at least two items.
                CommitCerResultReqMsg commitResultReqMsg = new CommitCerResultReqMsg(mResultList.get(0), mResultList.get(1));
                CommitCerResultResMsg commitResultResMsg = new CommitCerResultResMsg(RES_COMMMIT_RESULT);
                sendHttpPostJson(commitResultReqMsg, commitResultResMsg);
                break;
            case RES_COMMMIT_RESULT:
                if (msg.obj instanceof CommitCerResultResMsg) {
                    CommitCerResultResMsg res = (CommitCerResultResMsg) msg.obj;
                    int code = res.getData().code;
                    if (code == 200) {
                        iView.toCerSuccess();
                    } else {
                        // For a non-200 code the view gets the first auth result entry; an empty
                        // entry list leaves the view unchanged.
                        if (res.getData().error.authResult.size() > 0) {
                            iView.toCerFialed(res.getData().error.authResult.get(0));
                        }
                    }
                }
                break;
            case REQ_COMMMIT_CARDID:
                CommitCardIDReqMsg commitCardIDReqMsg = new CommitCardIDReqMsg(mInputCardNumber);
                CommitCardIDResMsg commitCardIDResMsg = new CommitCardIDResMsg(RES_COMMMIT_CARDID);
                sendHttpPostJson(commitCardIDReqMsg, commitCardIDResMsg);
                break;
            case RES_COMMMIT_CARDID:
                if (msg != null && msg.obj != null && msg.obj instanceof CommitCardIDResMsg) {
                    CommitCardIDResMsg res = (CommitCardIDResMsg) msg.obj;
                    if (res.isSuc()) {
                        // An accepted card number moves on to the photo upload, which gives the
                        // order card number, then photo, then info.
                        getHandler().sendEmptyMessage(REQ_COMMMIT_PHOTO);
                    } else {
                        String errorSubString = res.getMsg();
                        // An empty server message is replaced by the server_exception string, so
                        // the error display always has text.
                        iView.showInfoError(TextUtils.isEmpty(errorSubString) ? getActivity().getString(R.string.server_exception) : res.getMsg());
                    }
                }
                break;
            case REQ_COMMMIT_RESULT_NOT_RESPONSE:
                // Sends the same request as REQ_COMMMIT_RESULT with the same two items, but the
                // reply carries the not-response code.
                CommitCerResultReqMsg commitResultReqMsg2 = new CommitCerResultReqMsg(mResultList.get(0), mResultList.get(1));
                CommitCerResultResMsg commitResultResMsg2 = new CommitCerResultResMsg(RES_COMMMIT_RESULT_NOT_RESPONSE);
                sendHttpPostJson(commitResultReqMsg2, commitResultResMsg2);
                break;
        }
    }


    @Override
    public void initData(Bundle saveInstnce) {
        putBroadFilter("BROAD_ACTION_CHANGE_PHOTO");
        commitBroadCast();
        // The category request goes through the handler, so the first REQ_GET_CATEGORY branch
        // sends the GET.
        getHandler().sendEmptyMessage(REQ_GET_CATEGORY);
        mCreditApp = CreditApp.getOrCreateInstance(getActivity().getApplicationContext());
        mextendMediaPicker = new ExtendMediaPicker(iView.getActivity());
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // The category selection filter is added at first show, so a selection broadcast is
        // received only from then on.
        registBroadCast();
    }

    public void registBroadCast() {
        putBroadFilter("BROARD_SELECT_SORT");
        commitBroadCast();
    }

    public void selectPicture(boolean isCamera) {
        mextendMediaPicker.showPickerView(isCamera);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mextendMediaPicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies each item's id and name into two parallel lists, then pairs them by index into new
     * models; for example, items (a,X) and (b,Y) become models at index 0 and 1 in the same order.
     */
    private void handData(List<CategoryItemModel> data) {
        mCategoryList = new ArrayList<CategoryDataModel>();
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> id = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            CategoryItemModel categoryItemModel = data.get(i);
            id.add(categoryItemModel.id);
            name.add(categoryItemModel.name);
        }
        for (int i = 0; i < name.size(); i++) {
            CategoryDataModel caregory = new CategoryDataModel();
            caregory.id = id.get(i);
            caregory.name = name.get(i);
            mCategoryList.add(i, caregory);
        }
    }

    /**
     * Entry point of the submission chain; the stored values are read later by the card number,
     * photo and info steps.
     */
    public void commitPhotoToServer(String id, String inputName, String inputCardNumber, File file) {
        mSortId = id;
        mInputName = inputName;
        mInputCardNumber = inputCardNumber;
        mFile = file;
        getHandler().sendEmptyMessage(REQ_COMMMIT_CARDID);
    }

    public CreditApp getmCreditApp() {
        return mCreditApp;
    }

    public void commitResultToServer(ArrayList<String> list) {
        // A list whose size is not 2 is ignored and the earlier result is kept; the request is
        // sent only while a result is held.
        if (list.size() == 2) {
            mResultList = list;
        }
        if (mResultList.size() >= 2) {
            getHandler().sendEmptyMessage(REQ_COMMMIT_RESULT);
        }
    }

    public void commitResultToServerNotResponse(ArrayList<String> list) {
        // Applies the same storing and size rules as commitResultToServer, but posts the
        // not-response request code.
        if (list.size() == 2) {
            mResultList = list;
        }
        if (mResultList.size() >= 2) {
            getHandler().sendEmptyMessage(REQ_COMMMIT_RESULT_NOT_RESPONSE);
        }
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if (TextUtils.equals(filter, "BROARD_SELECT_SORT")) {
            // The view receives the category model carried in the SORT_MODEL extra.
            CategoryDataModel model = (CategoryDataModel) intent.getSerializableExtra("SORT_MODEL");
            iView.showSelectSort(model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerManager.view("certificate");
    }

    @Override
    public void onPause() {
        super.onPause();
        LoggerManager.leave("certificate");
    }
}

/*
 * Edits an existing delivery address or enters a new one, with the presenter holding the original
 * and an editing copy. The address arrives as JSON in the start intent; typed field values reach
 * the editing copy only after validateInput passes or when back is pressed, while the area picker
 * writes province, city and district into it straight away. Saving is handed to the presenter, and
 * finishWithAddress returns the saved address to the caller under ADDRESS_ITEM_KEY. Leaving with
 * unsaved changes asks for confirmation first.
 */
package com.lanvenix.address.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.google.gson.reflect.TypeToken;
import com.lanvenix.AppResources;
import com.lanvenix.databinding.AddressEditBinding;
import com.lanvenix.base.dialog.DialogHelper;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.StreamUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.picker.AddressPicker;

import java.util.ArrayList;
import java.util.List;

public class ClawAddressEditActivity extends BaseBindMvpActivity<AddressEditPresenter, AddressEditBinding> implements AddressEditContract.AddressEditView {

    /**
     * AddressManagerActivity launches this screen with this request code and only merges results
     * that carry it.
     */
    public static final int REQUEST_CODE = 1;
    public static final String ADDRESS_ITEM_KEY = "addressItem";

    DialogHelper dialogHelper = null;
    private boolean saveEnabled = true;

    /**
     * The address travels as a JSON string under "address"; AddressManagerActivity passes null
     * when the user is adding a new address.
     */
    public static Intent createIntent(Context context, WwAddressInfo address){
        Intent intent = new Intent(context, ClawAddressEditActivity.class);
        intent.putExtra("address", JsonUtils.toJson(address));
        return intent;
    }

    public static void start(Context context, WwAddressInfo address) {
        context.startActivity(createIntent(context, address));
    }


    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes2.claw_activity_address_edit;
    }

    @Override
    protected void onContentViewBound(View view) {
        setTitle(presenter.isAddMode() ? "添加新地址" : "修改收货地址");
        binding.areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dialogHelper = new DialogHelper(this);

        WwAddressInfo addressItem = presenter.getOriginalAddress();
        if (addressItem != null) {
            binding.setAddress(addressItem);
            // Forces the bound values into the views now, so the name field already holds its text
            // when the cursor is moved to its end just below.
            binding.executePendingBindings();
            if (!TextUtils.isEmpty(binding.nameEt.getEditableText()))
                binding.nameEt.setSelection(binding.nameEt.getEditableText().length());
        }
    }


    /**
     * 地址选择器
     */
    private void showAddressPicker() {
        ArrayList<AddressPicker.Province> provinces = new ArrayList<>();
        // The province, city and county tree is parsed from the raw city JSON resource each time
        // the picker opens.
        provinces.addAll(JsonUtils.fromJson(StreamUtils.readString(getResources().openRawResource(AppResources.RawRes.city)),
                new TypeToken<List<AddressPicker.Province>>() {
                }));
        AddressPicker picker = new AddressPicker(this, provinces);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // A pick is kept only when both province and city are present; the values go into
                // the editing copy at once, so they count toward isChanged without passing through
                // validateInput.
                if (province != null && city != null) {
                    presenter.getEditingAddress().setProvince(province);
                    presenter.getEditingAddress().setCity(city);
                    presenter.getEditingAddress().setDistrict(county);
                    binding.areaTv.setText(province + city + county);
                }
            }
        });
        picker.show();
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // While disabled, the save menu item does nothing and the area field cannot be tapped, so
        // neither a second save nor a new area pick can start.
        saveEnabled = enabled;
        binding.areaTv.setClickable(enabled);
    }

    @Override
    public void finishWithAddress(WwAddressInfo addressItem) {
        Intent intent = new Intent();
        // AddressManagerActivity reads this back with getSerializableExtra, so the address goes in
        // as a Serializable extra.
        intent.putExtra(ADDRESS_ITEM_KEY, addressItem);
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    protected int getMenuResId() {
        return AppResources.MenuRes.claw_menu_address_edit;
    }

    @Override
    protected int getHomeIndicatorRes() {
        return AppResources.IconRes.claw_ic_back;
    }

    /**
     * 点击保存菜单事件
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == AppResources.IdRes.action_address_save) {
            // An unchanged address just closes the screen with no result, so the caller keeps its
            // list. The method still returns true for the save item when validation fails, which
            // consumes the click.
            if (saveEnabled && validateInput()) {
                if (presenter.isChanged()) {
                    presenter.saveAddress();
                } else {
                    finish();
                }
            }
        } else {
            return super.onMenuItemClick(item);
        }
        return true;
    }

    /**
     * 输入验证
     *
     */
    private boolean validateInput() {
        // Checks run in the order name, phone, area, detail address; the first failure shows its
        // alert and returns, so only one message appears at a time.
        String receiver = binding.nameEt.getText().toString();
        if (TextUtils.isEmpty(receiver)) {
            dialogHelper.showAlert(null, "请输入收货人", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogHelper.dismiss();
                }
            });
            return false;
        }

        String phone = binding.phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            dialogHelper.showAlert(null, "请输入手机号码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogHelper.dismiss();
                }
            });
            return false;

        } else {
            // A non-empty phone must also pass ColorStringUtils.isMobilePhone.
            if (!ColorStringUtils.isMobilePhone(phone)) {
                dialogHelper.showAlert(null, "请输入正确手机号码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogHelper.dismiss();
                    }
                });
                return false;
            }
        }
        String area = binding.areaTv.getText().toString();
        if (TextUtils.isEmpty(area)) {
            dialogHelper.showAlert(null, "请选择所在地区", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogHelper.dismiss();
                }
            });

            return false;
        }
        String detailAddress = binding.addressEt.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            dialogHelper.showAlert(null, "请输入详细地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogHelper.dismiss();
                }
            });
            return false;
        }

        // Typed values are copied into the editing copy only once every check passes; the area is
        // not copied here because the picker has already set it.
        presenter.getEditingAddress().setName(receiver);
        presenter.getEditingAddress().setPhone(phone);
        presenter.getEditingAddress().setAddress(detailAddress);
        presenter.getEditingAddress().setIsDefault(binding.defaultCb.isChecked() ? 1 : 0);
        return true;
    }

    /**
     * The field's text, or the stored value when the field still shows it (an empty field shows a
     * missing value), so an untouched field does not count as a change.
     */
    private static String fieldText(TextView field, String stored) {
        // For example, a stored null with an empty field returns null, so the copy stays null
        // instead of becoming "" and looking changed; stored "Li" with the field showing "Wang"
        // returns "Wang".
        String text = field.getText().toString();
        return text.equals(stored == null ? "" : stored) ? stored : text;
    }

    @Override
    public void onBackPressed() {
        // Typed but unsaved text is copied into the editing copy first so isChanged can see it;
        // the default checkbox is not copied here.
        WwAddressInfo editing = presenter.getEditingAddress();
        editing.setName(fieldText(binding.nameEt, editing.getName()));
        editing.setPhone(fieldText(binding.phoneEt, editing.getPhone()));
        editing.setAddress(fieldText(binding.addressEt, editing.getAddress()));
        if (presenter.isChanged()) {
            new AlertDialog.Builder(this)
                    .setTitle("修改了信息还未保存，确认现在返回吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming leaves without setting a result, so the edits are
                            // discarded and the caller's list is untouched.
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

}

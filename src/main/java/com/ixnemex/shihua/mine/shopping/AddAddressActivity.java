/*
 * A form screen that creates or edits one delivery address. initWeight fills the form from an
 * optional "data" intent extra and sets type, which later picks saveArea or updateArea. The three
 * region ids come from that extra or from PopAddress through areaGet, and the phone field can be
 * filled from a contact chosen with the system picker behind a READ_CONTACTS runtime check. On
 * save the fields are checked in order, put into a map, serialized with Gson and sent, and a
 * status of 1 returns RESULT_OK and closes the screen.
 */
package com.ixnemex.shihua.mine.shopping;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑收货地址
 */
public class AddAddressActivity extends MBaseAty implements PopAddress.AreaGetListener{

    @Bind(R.id.et_address_new_name)
    EditText etAddressNewName;
    @Bind(R.id.et_address_new_tel)
    EditText etAddressNewTel;
    @Bind(R.id.tv_address_new_area)
    TextView tvAddressNewArea;
    @Bind(R.id.iv_address_new_area)
    ImageView ivAddressNewArea;
    @Bind(R.id.et_address_new_address)
    EditText etAddressNewAddress;
    @Bind(R.id.cb_address_new_default)
    CheckBox cbAddressNewDefault;
    @Bind(R.id.tv_address_new_save)
    TextView tvAddressNewSave;
    @Bind(R.id.iv_address_new_tel)
    ImageView ivAddressNewTel;
    /**
     * Written only in initWeight and read on save to choose between the create and update
     * requests.
     */
    private int type = 0;//0是新建地址 1是编辑地址
    private AddressListEntity addressListEntity;
    /**
     * Sent with both requests and written together with the area text in initWeight and areaGet,
     * so a non-empty area text on save means these were filled from one of those two places.
     */
    private int shengid, shiid, quid;
    /**
     * Activity reference used as the Context for ProgressSubscriber, toasts and permission calls,
     * including inside anonymous classes where this would mean the inner object.
     */
    private AddAddressActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_new);
        // Views are bound before super.onCreate, so code reached from the base onCreate sees
        // non-null view fields, and initWeight uses them without checks.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // A missing "data" extra yields null here, which selects new-address mode.
        addressListEntity = (AddressListEntity) getIntent().getSerializableExtra("data");
        if (addressListEntity != null) {
            setTitle("编辑收货人地址");
            type = 1;
            if (addressListEntity.getHname() != null) {
                etAddressNewName.setText(addressListEntity.getHname());
            }
            if (addressListEntity.getHtel() != null) {
                etAddressNewTel.setText(addressListEntity.getHtel());
            }
            // The area is restored only when all three names are present; otherwise the ids stay 0
            // and the text stays empty, so save will ask the user to pick an area.
            if (addressListEntity.getShengname() != null && addressListEntity.getShiname() != null && addressListEntity.getQuname() != null) {
                shengid = addressListEntity.getShengid();
                shiid = addressListEntity.getShiid();
                quid = addressListEntity.getQuid();
                // Names are joined without separators, e.g. "A", "B", "C" shows as "ABC", the same
                // way areaGet builds it.
                tvAddressNewArea.setText(addressListEntity.getShengname()+addressListEntity.getShiname()+addressListEntity.getQuname());
            }
            if (addressListEntity.getSaddr() != null) {
                etAddressNewAddress.setText(addressListEntity.getSaddr());
            }
            // Only moren == 1 checks the box, and any other value leaves it unchecked.
            if (addressListEntity.getMoren() == 1) {
                cbAddressNewDefault.setChecked(true);
            } else {
                cbAddressNewDefault.setChecked(false);
            }
        } else {
            setTitle("新增收货人地址");
            // New addresses start as the default address.
            cbAddressNewDefault.setChecked(true);
            type = 0;
        }
    }

    @OnClick({R.id.iv_address_new_area, R.id.tv_address_new_area, R.id.tv_address_new_save, R.id.iv_address_new_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_address_new_area:
            case R.id.tv_address_new_area:
                // A new popup is built on each click with this activity as listener, so the chosen
                // area comes back through areaGet; it is anchored to the area icon for both area
                // views.
                PopAddress popAddress = new PopAddress(AddAddressActivity.this);
                popAddress.setAreaGetListener(AddAddressActivity.this);
                popAddress.showAtLocation(ivAddressNewArea, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_address_new_save:
                // Checks run in order and return at the first failure, so only one toast appears
                // per tap.
                if (etAddressNewName.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(AddAddressActivity.this, "请填写收货人");
                    return;
                }
                if (etAddressNewTel.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(AddAddressActivity.this, "请填写收货人手机");
                    return;
                }
                // The only phone format check is a trimmed length of at least 7, e.g. "123456" is
                // rejected and "1234567" passes.
                if (etAddressNewTel.getText().toString().trim().length() < 7) {
                    ToastUtil.showMessage(AddAddressActivity.this, "手机号输入有误");
                    return;
                }
                // Unlike the other fields this text is not trimmed, and any text counts as a
                // chosen area.
                if (tvAddressNewArea.getText().toString().isEmpty()) {
                    ToastUtil.showMessage(AddAddressActivity.this, "请选择所在地区");
                    return;
                }
                if (etAddressNewAddress.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(AddAddressActivity.this, "请填写详细地址");
                    return;
                }
                if (type == 0) {
                    saveArea();
                } else {
                    updateArea();
                }
                break;
            case R.id.iv_address_new_tel:
                // Runtime permission requests exist from API 23 on; below that the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request codes 1005 and 23 must match the checks in
                    // onRequestPermissionsResult and onActivityResult.
                    if (ContextCompat.checkSelfPermission(self, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.READ_CONTACTS
                                , Manifest.permission.WRITE_CONTACTS}, 1005);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 23);
                    }
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 23);
                }
                break;
        }
    }

    /**
     * 保存收货人信息
     */
    private void saveArea() {
        // A raw map mixes String and int values, so Gson writes names and numbers as quoted
        // strings and the ids and moren as JSON numbers, e.g. "shengid":12, with key order left to
        // HashMap.
        Map map = new HashMap();
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        map.put("hname", etAddressNewName.getText().toString().trim());
        map.put("htel", etAddressNewTel.getText().toString().trim());
        map.put("shengid", shengid);
        map.put("shiid", shiid);
        map.put("quid", quid);
        map.put("haddr", etAddressNewAddress.getText().toString().trim());
        // Checkbox state maps to moren 1 or 0, the same values initWeight reads back.
        if (cbAddressNewDefault.isChecked()) {
            map.put("moren", 1);
        } else {
            map.put("moren", 0);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).addNewArea(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        // The super call keeps ProgressSubscriber's own handling before the status
                        // check.
                        super.onNext(entity);
                        // Any status other than 1 leaves the screen open with its input intact, so
                        // the user can tap save again.
                        if (entity.getStatus() == 1) {
                            // RESULT_OK lets a caller that started this screen for a result tell
                            // that the address was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 更新收货人信息
     */
    private void updateArea() {
        // Same body as saveArea plus the existing address id, which is only reachable in edit mode
        // where addressListEntity is non-null.
        Map map = new HashMap();
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        map.put("id", addressListEntity.getId());
        map.put("hname", etAddressNewName.getText().toString().trim());
        map.put("htel", etAddressNewTel.getText().toString().trim());
        map.put("shengid", shengid);
        map.put("shiid", shiid);
        map.put("quid", quid);
        map.put("haddr", etAddressNewAddress.getText().toString().trim());
        if (cbAddressNewDefault.isChecked()) {
            map.put("moren", 1);
        } else {
            map.put("moren", 0);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).updateArea(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity.getStatus() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1005) {
            // An empty result array counts as a refusal, and index 0 is READ_CONTACTS because it
            // is first in the requested array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 23);
            } else {
                ToastUtil.showMessage(self, "授权失败");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually delivers null data, which leaves the form unchanged.
        if (data == null) return;
        if (requestCode == 23) {
            Uri uri = data.getData();
            String[] contacts = getPhoneContacts(uri);
            if (contacts != null) {
                // Index 1 holds the number and may be null when the contact has none, while the
                // name at index 0 is not used here.
                etAddressNewTel.setText(contacts[1]);
            }
        }
    }

    /**
     * Returns {name, number}, or null only when the contact query gives no cursor; it reads the
     * picked contact's _ID and then queries the phone table filtered by that CONTACT_ID.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The ? placeholder is bound to contactId through the selection arguments.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

            if (phone != null) {
                // a contact may have no phone number
                if (phone.moveToFirst()) {
                    // When a contact has several numbers, only the first row is taken.
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }

            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @Override
    public void areaGet(int shengid, String shengname, int shiid, String shiname, int quid, String quname) {
        // Called from PopAddress, overwriting the area text and all three ids together so they
        // stay in step.
        tvAddressNewArea.setText(shengname+shiname+quname);
        this.shengid = shengid;
        this.shiid = shiid;
        this.quid = quid;
    }
}

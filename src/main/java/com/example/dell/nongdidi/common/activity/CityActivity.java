/*
 * Shows a city list read from the bundled asset allcity.json and returns the tapped city's name to
 * the caller as an OK result. initView shows the saved current city, wires the letter bar to jump
 * the list, then calls readJson. readJson loads the whole file into a string, and decode turns it
 * into CityItemBean rows in the shared data list, which both the list adapter and the letter bar
 * read.
 */
package com.example.dell.nongdidi.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.MainActivity;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.common.adapter.CityLvAdapter;
import com.example.dell.nongdidi.common.bean.farmer.CityItemBean;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.view.QuickSearchView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表
 */
public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.lv_country)
    ListView lvCountry;
    @BindView(R.id.search_view)
    QuickSearchView quickSearchView;

    /**
     * Single list shared by the adapter, the letter-bar lookup and onItemClick, so positions in
     * the ListView match indexes here.
     */
    private List<CityItemBean> data = new ArrayList<>();
    CityLvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择城市");
        lvCountry.setOnItemClickListener(this);
        String currentCity = ShareUtils.getSharePreStr(this, "current_city");//当前选择的城市
        // When TextUtils.isNull reports the saved value as missing, a fixed city text is shown
        // instead.
        tvCurrentCity.setText(TextUtils.isNull(currentCity) ? "当前城市：石家庄" : "当前城市：" + currentCity);
        quickSearchView.setOnWordChangeListener(new QuickSearchView.OnWordChangeListener() {
            @Override
            public void onWordChange(String word) {
                // Scrolls to the first row whose key equals the touched letter; a letter with no
                // rows leaves the list where it is.
                if (data.size() == 0) return;
                for (int i = 0; i < data.size(); i++) {
                    String index = data.get(i).getKey();
                    if (index.equals(word)) {
                        lvCountry.setSelection(i);
                        return;
                    }

                }
            }
        });
        readJson();

    }

    /**
     * Builds a new adapter over the same data list each time it runs.
     */
    private void initList() {
        adapter = new CityLvAdapter(this);
        adapter.setData(data);
        lvCountry.setAdapter(adapter);
    }

    private void decode(StringBuilder stringBuilder) {
        String jsonStr = stringBuilder.toString();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject cityObject = jsonObject.optJSONObject("City");
            // Groups are read in this fixed order, so the hot-city group comes first and the
            // letters follow; a JSON group not named here is ignored.
            String[] keyAarray = {"hotCity", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
            for (int i = 0; i < keyAarray.length; i++) {
                JSONArray itemArray = cityObject.optJSONArray(keyAarray[i]);
                for (int j = 0; j < itemArray.length(); j++) {
                    JSONObject item = itemArray.getJSONObject(j);
                    String name = item.optString("name");
                    String key = item.optString("key");
                    CityItemBean cityItemBean = new CityItemBean();
                    cityItemBean.setName(name);
                    cityItemBean.setKey(key);
                    data.add(cityItemBean);
                    // Called after every added row, so the adapter is replaced per row and the
                    // last call shows the complete list.
                    initList();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
        ActivityManagerUtil.getInstance().popOneActivity(this);
    }

    /**
     * position indexes data directly because the adapter was built over that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("city_name", data.get(position).getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void readJson() {
        try {
            InputStream inputStream = getResources().getAssets().open("allcity.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators, which JSON parsing does not need.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            inputStreamReader.close();
            reader.close();
            decode(stringBuilder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}

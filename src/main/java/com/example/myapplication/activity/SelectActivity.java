/*
 * Level selection screen: three tabs each show a three-column grid of nine thumbnails, and tapping
 * a thumbnail opens MainActivity at a global round index and closes this screen. The grids share
 * one numbering: positions in the second and third grids are shifted by 9 and 18 when sent, and
 * the stored round from CacheHelper is shifted back by the same amounts before it reaches each
 * SelectAdapter. The tab handlers keep exactly one grid visible and its tab image selected.
 */
package com.example.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.myapplication.CacheHelper;
import com.example.myapplication.PlayVoice;
import com.example.myapplication.R;
import com.example.myapplication.RecyclerOnItemClickListener;
import com.example.myapplication.SelectAdapter;
import com.example.myapplication.SpacesItemDecoration;

public class SelectActivity extends BaseActivity {
    private static final String TAG = "SelectActivity";
    private static final boolean debug = true;
    @BindView(R.id.recyclerView_1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView_2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView_3)
    RecyclerView recyclerView3;
    @BindView(R.id.level1)
    ImageView level1;
    @BindView(R.id.level2)
    ImageView level2;
    @BindView(R.id.level3)
    ImageView level3;
    /**
     * Initial value only; init replaces it with the x10 dimension before any decoration is built.
     */
    private float RECYCLER_VIEW_SPACE_ITEM = 10;
    private GridLayoutManager gridLayoutManager1;
    private GridLayoutManager gridLayoutManager2;
    private GridLayoutManager gridLayoutManager3;
    private SelectAdapter selectAdapter1;
    private SelectAdapter selectAdapter2;
    private SelectAdapter selectAdapter3;
    /**
     * Nine entries per list, matching the 9 and 18 offsets used when sending round indices;
     * changing a list's length shifts the rounds reached from the later grids.
     */
    int[] level1List = {R.drawable.a15_1_thumb, R.drawable.a13_1_thumb, R.drawable.a12_1_thumb,  R.drawable.a14_1_thumb, R.drawable.a17_1_thumb, R.drawable.a18_1_thumb, R.drawable.a16_1_thumb
    , R.drawable.a10_1_thumb, R.drawable.a11_1_thumb};
    int[] level2List = {R.drawable.a19_1_thumb, R.drawable.a20_1_thumb, R.drawable.a21_1_thumb,  R.drawable.a22_1_thumb, R.drawable.a23_1_thumb, R.drawable.a24_1_thumb, R.drawable.a25_1_thumb
            , R.drawable.a26_1_thumb, R.drawable.a27_1_thumb};
    int[] level3List = {R.drawable.c1_1_thumb, R.drawable.c2_1_thumb, R.drawable.c3_1_thumb,  R.drawable.c4_1_thumb, R.drawable.c5_1_thumb, R.drawable.c6_1_thumb, R.drawable.c7_1_thumb
            , R.drawable.c8_1_thumb, R.drawable.c9_1_thumb};
    private CacheHelper cacheHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // bind must follow setContentView so the @BindView ids can be found, and init must follow
        // bind because it uses those fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        cacheHelper = CacheHelper.getInstance(this);

        // Three columns with nine items gives a 3x3 grid for each level.
        gridLayoutManager1 = new GridLayoutManager(this, 3);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        gridLayoutManager2 = new GridLayoutManager(this, 3);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        gridLayoutManager3 = new GridLayoutManager(this, 3);
        recyclerView3.setLayoutManager(gridLayoutManager3);

        recyclerView1.setHasFixedSize(true);
        // The first grid gets the stored round unshifted.
        selectAdapter1 = new SelectAdapter(getApplicationContext(), level1List, cacheHelper.getRound());
        RECYCLER_VIEW_SPACE_ITEM = getResources().getDimension(R.dimen.x10); //空隙

        recyclerView1.addItemDecoration(new SpacesItemDecoration(RECYCLER_VIEW_SPACE_ITEM));//添加空隙
        ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView1.getItemAnimator().setChangeDuration(0);
        recyclerView1.setAdapter(selectAdapter1);
        selectAdapter1.setRecyclerOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent dataIntent = new Intent(SelectActivity.this,
                        MainActivity.class);
                // position runs 0 to 8 and is sent unchanged for the first level.
                dataIntent.putExtra("round", position);
                startActivity(dataIntent);
                SelectActivity.this.finish();
            }
        });

        recyclerView2.setHasFixedSize(true);
        // Shifted into this grid's local numbering: a stored round of 12 gives 12, 3 and -6 to the
        // three adapters.
        selectAdapter2 = new SelectAdapter(getApplicationContext(), level2List, cacheHelper.getRound()-9);
        RECYCLER_VIEW_SPACE_ITEM = getResources().getDimension(R.dimen.x10); //空隙
        recyclerView2.addItemDecoration(new SpacesItemDecoration(RECYCLER_VIEW_SPACE_ITEM));//添加空隙
        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView2.getItemAnimator().setChangeDuration(0);
        recyclerView2.setAdapter(selectAdapter2);
        selectAdapter2.setRecyclerOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent dataIntent = new Intent(SelectActivity.this,
                        MainActivity.class);
                // Offset 9 maps positions 0 to 8 onto rounds 9 to 17; tapping position 4 sends 13.
                dataIntent.putExtra("round", position+9);
                startActivity(dataIntent);
                SelectActivity.this.finish();
            }
        });

        recyclerView3.setHasFixedSize(true);
        // Offset 18 matches the one added in this grid's click listener.
        selectAdapter3 = new SelectAdapter(getApplicationContext(), level3List, cacheHelper.getRound() - 18 );
        RECYCLER_VIEW_SPACE_ITEM = getResources().getDimension(R.dimen.x10); //空隙
        recyclerView3.addItemDecoration(new SpacesItemDecoration(RECYCLER_VIEW_SPACE_ITEM));//添加空隙
        ((SimpleItemAnimator) recyclerView3.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView3.getItemAnimator().setChangeDuration(0);
        recyclerView3.setAdapter(selectAdapter3);
        selectAdapter3.setRecyclerOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent dataIntent = new Intent(SelectActivity.this,
                        MainActivity.class);
                // Positions 0 to 8 become rounds 18 to 26.
                dataIntent.putExtra("round", position + 18);
                startActivity(dataIntent);
                SelectActivity.this.finish();
            }
        });

        // Only the tab images are set here; grid visibility changes only in onViewClicked.
        level1.setSelected(true);
        level2.setSelected(false);
        level3.setSelected(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns to this screen from another.
        PlayVoice.playVoice(this);
    }

    @OnClick({ R.id.level1, R.id.level2, R.id.level3, R.id.back })
    public void onViewClicked(View view) {
        // Each level case hides the other two grids and moves the selected state to its own tab,
        // so the visible grid and the selected tab always match; back uses the standard back
        // handling.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.level1:
                    recyclerView1.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                    recyclerView3.setVisibility(View.GONE);
                level1.setSelected(true);
                level2.setSelected(false);
                level3.setSelected(false);
                    break;
            case R.id.level2:
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView3.setVisibility(View.GONE);
                level1.setSelected(false);
                level2.setSelected(true);
                level3.setSelected(false);
                break;
            case R.id.level3:
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.VISIBLE);
                level1.setSelected(false);
                level2.setSelected(false);
                level3.setSelected(true);
                break;

            default:
                break;
        }
    }
}

/*
 * Keeps one fragment visible at a time inside a container layout supplied by the subclass.
 * initView first clears any fragments the FragmentManager restored, then takes a fresh array from
 * getFragments() and, if isShowNow() allows, adds the default or saved one. chooseFragment then
 * hides the current one and either adds or shows the target. currentSelect is shared by all of
 * these and written to the saved state, so the subclass must return the array in the same order on
 * every recreation.
 */
package a.earn.walkmoney.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * Filled in initView and set to null in onDestroy; currentSelect indexes into it, and -1 means
     * nothing is shown yet.
     */
    public Fragment[] fragments;
    public int currentSelect = -1;
    /**
     * 设置默认选择的
     */
    private int defaultSelect = 0;

    /**
     * 选择默认选中哪个
     */
    public void setDefaultSelect(int position) {
        defaultSelect = position;
    }

    /**
     * Returning false leaves the container empty with currentSelect at -1 until a chooseFragment
     * call adds the first fragment.
     */
    public boolean isShowNow(){
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //移除所有的已创建的fragment
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        // After recreation the FragmentManager brings back the old fragment instances; removing
        // them keeps stale copies from stacking under the new ones added below.
        if (fs.size() != 0) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fs) {
                fragmentTransaction.remove(fragment);
            }
            // commitAllowingStateLoss does not throw if state was already saved, but such a change
            // can be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Called after the cleanup, so the array holds only instances that are not yet added.
        fragments = getFragments();

        if(isShowNow()){
            //正常的初始化
            currentSelect = defaultSelect;
            if (savedInstanceState != null) {
                // A saved -1 (nothing shown) falls back to the default. Otherwise the saved index
                // must still be a valid index into the new array, or the lookup below throws.
                currentSelect = savedInstanceState.getInt("position", defaultSelect);
                if (currentSelect < 0) {
                    currentSelect = defaultSelect;
                }
            }

            //正常初始化的话
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Example: defaultSelect 0 and a saved position of 2 adds fragments[2]; with no saved
            // state fragments[0] is added.
            transaction.add(replaceLayout(), fragments[currentSelect]);
            transaction.commitAllowingStateLoss();
        }else{
            currentSelect = -1;
        }
    }

    public abstract Fragment[] getFragments();

    public abstract int replaceLayout();

    /**
     * 切换fragment显示
     * 需要传递值value，即fragments中定义的那个value
     */
    public boolean chooseFragment(int position) {
        //当前选中的和上次选中的相同，直接返回
        if (position == currentSelect) return false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the old fragment and its state, so returning to it
        // goes through show instead of a second add.
        if (currentSelect >= 0) {
            transaction.hide(fragments[currentSelect]);
        }
        // Membership in the FragmentManager list decides the path: the first visit adds the
        // fragment, later visits only show it.
        if (!getSupportFragmentManager().getFragments().contains(fragments[position])) {
            transaction.add(replaceLayout(), fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
        currentSelect = position;
        return true;
    }

    public boolean chooseFragment(Fragment fragment) {
        //相同的不需要再次添加进去
        if (currentSelect >= 0 && fragment == getFragments()[currentSelect]) return false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentSelect >= 0) {
            transaction.hide(fragments[currentSelect]);
        }
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (!fs.contains(fragment)) {
            transaction.add(replaceLayout(), fragment);
        } else {
            transaction.show(fragment);
        }

        transaction.commitAllowingStateLoss();
        // This is the index in fragments. A fragment that is not in that array gives -1.
        currentSelect = Arrays.asList(fragments).indexOf(fragment);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView under the same key.
        outState.putInt("position", currentSelect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments = null;
    }
}

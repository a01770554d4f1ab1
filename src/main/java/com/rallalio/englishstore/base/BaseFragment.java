/*
 * Base fragment that creates its ViewBinding by reflection from the subclass's generic type
 * argument, then calls init once the view exists. It also keeps a single loading-dialog field,
 * which showLoadingDialog replaces and dismissDialog closes.
 */
package com.rallalio.englishstore.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.rallalio.englishstore.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T must be a generated binding class with a static inflate(LayoutInflater, ViewGroup, boolean)
 * method, which the reflection below looks up.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment
{

    public T binding;
    public LDialog lDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This is a ParameterizedType only when the concrete class extends BaseFragment directly
        // with a concrete argument, for example HomeFragment extends
        // BaseFragment<FragmentHomeBinding>. A class one level further down sees its parent
        // instead and skips this block.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType){
            try {
                Class<?> bindingClass = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                // 获取inflate方法
                Method inflate = bindingClass.getDeclaredMethod("inflate",LayoutInflater.class, ViewGroup.class,boolean.class);
                // The receiver is null because inflate is static. attachToParent is false because
                // the fragment manager adds the returned root to the container itself.
                binding = (T) inflate.invoke(null,getLayoutInflater(),container,false);
            }catch (Exception e){
                Log.e("mxyang",e.toString());
                e.printStackTrace();
            }
        }



        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView has returned the binding's root, so subclasses can use
        // binding inside it.
        init();

    }

    protected abstract void init();

    public void showLoadingDialog(int id,String content){
        // Each call creates a new dialog and replaces the field, so one still showing is closed
        // first; dismissDialog then reaches the one on screen.
        dismissDialog();
        lDialog = LDialog.newInstance(requireActivity(),id);
        TextView textView = lDialog.getView(R.id.title);
        textView.setText(content);
        if (!lDialog.isShowing()){
            lDialog.show();
        }
    }

    /**
     * Same as the overload above, but sets no title, for layouts without an R.id.title view.
     */
    public void showLoadingDialog(int id){
        dismissDialog();
        lDialog = LDialog.newInstance(requireActivity(),id);
        lDialog.show();
    }

    public void dismissDialog(){
        // Does nothing when no dialog was ever created or the current one is already closed.
        if (lDialog!=null && lDialog.isShowing()){
            lDialog.dismiss();
        }
    }
}

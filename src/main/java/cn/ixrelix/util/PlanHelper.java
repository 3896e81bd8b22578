/*
 * Helpers for the plan screens: merge a HomeBean's hit and random advice into one list, and map a
 * plan id to an icon resource or to a dialog that explains the plan.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.dao.AdviseBean;
import cn.ixrelix.dao.HomeBean;
import cn.ixrelix.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class PlanHelper {
    /**
     * Returns a new list with hitAdvise first and then randomArr, each in its own order. A list
     * that CommonUtil.isEmpty treats as empty is skipped, so if both are empty the result is an
     * empty list rather than null.
     */
    public static List<AdviseBean> getHitAndRandomAdvise(HomeBean homeBean) {
        List<AdviseBean> list = new ArrayList<>();
        if (!CommonUtil.isEmpty(homeBean.hitAdvise)) list.addAll(homeBean.hitAdvise);
        if (!CommonUtil.isEmpty(homeBean.randomArr)) list.addAll(homeBean.randomArr);
        return list;
    }

    /**
     * Each plan has two ids that map to the same drawable; for example, both "6c766c7639173917"
     * and "81c881c851375137" give R.drawable.jiekangji. An unknown id returns 0, which is never a
     * valid resource id, and a null id throws NullPointerException from the String switch. These
     * id pairs must stay in step with the ones in showPlanDialog.
     */
    public static int getPlanIcon(String id) {
        int image = 0;
        switch (id) {
            case "6c766c7639173917":
            case "81c881c851375137":// 拮抗剂方案
                image = R.drawable.jiekangji;
                break;
            case "61dc61dc62566256":
            case "b42eb42e93749374":// 长方案
                image = R.drawable.changfangan;
                break;
            case "70c170c13e733e73":
            case "1e881e88a8cca8cc":// 超长方案
                image = R.drawable.chaochangfangan;
                break;
            case "fc3efc3ec2c9c2c9":
            case "16f016f0f130f130":// 短方案
                image = R.drawable.duanfangan;
                break;
            case "d189d18980948094":
            case "0dee0dee22e222e2":// 超短方案
                image = R.drawable.chaoduanfangan;
                break;
            case "70217021fb46fb46":
            case "903e903edc81dc81":// 促性腺激素方案
                image = R.drawable.cuxingxianjisu;
                break;
            case "269c269cefdeefde":
            case "4f904f90e0ace0ac":// 氯米芬方案
                image = R.drawable.anmifen;
                break;
        }
        return image;
    }

    /**
     * 方案弹窗
     */
    public static void showPlanDialog(Context context, View view, String id) {
        String title = "";
        String message = "";
        // Uses the same id pairs as getPlanIcon to choose the dialog title and the list of common
        // drugs.
        switch (id) {
            case "6c766c7639173917":
            case "81c881c851375137":// 拮抗剂方案
                title = "拮抗剂方案";
                message = "促性腺激素释放激素拮抗剂，常用药“思则凯”\n促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "61dc61dc62566256":
            case "b42eb42e93749374":// 长方案
                title = "长方案";
                message = "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”\n促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "70c170c13e733e73":
            case "1e881e88a8cca8cc":// 超长方案
                title = "超长方案";
                message = "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”\n促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "fc3efc3ec2c9c2c9":
            case "16f016f0f130f130":// 短方案
                title = "短方案";
                message = "促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "d189d18980948094":
            case "0dee0dee22e222e2":// 超短方案
                title = "超短方案";
                message = "促性腺激素释放激素激动剂，常用药“贝依”、“达菲林”\n促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "70217021fb46fb46":
            case "903e903edc81dc81":// 促性腺激素方案
                title = "促性腺激素方案";
                message = "促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG\nHCG：绒毛膜促性腺激素，常用药“艾泽”";
                break;
            case "269c269cefdeefde":
            case "4f904f90e0ace0ac":// 氯米芬方案
                title = "氯米芬方案";
                message = "促性腺激素，包括FSH或LH制剂\nFSH制剂常用药有“果纳芬”“普利康”“丽申宝”“福特蒙”\nLH制剂常用药“乐芮”\nFSH/LH混合制剂常用药HMG";
                break;
        }
        // An id that no case matches leaves message empty, so no dialog is shown.
        if (TextUtils.isEmpty(message)) return;
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", v -> {
                    // The dialog's only button just closes it.
                    confirmDialog.dismiss();
                }).show();
    }
}

/*
 * Turns each presenter call into the matching model request and passes the response text,
 * unparsed, to the view's showMsg or sumMsg, depending on the request. Every call fetches a new
 * model through getModel, and since the model delivers results on the main thread, the view is
 * updated there. Only the cancel request reacts to a failure in this class.
 */
package com.obrelia.pool.mvp.account;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public class AccountPresenterImpl extends AccountContract.AccountPresenter {



    @Override
    public void despoitMsg(String lang, String currencyId) {
        // getModel() builds a new AccountModelImpl for this call; the result arrives on the main
        // thread and reaches showMsg as raw text.
        getModel().postDespoit(lang,currencyId, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);
            }

            // Empty because the model shows a toast itself before it calls onFail.
            @Override
            public void onFail(Object result) {

            }
        });
    }
    @Override
    public void drawMsg(String currencyId) {
        // postDraw never calls onFail, so the empty handler below is not reached; any error ends
        // at the model's toast.
        getModel().postDraw(currencyId, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);

            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    @Override
    public void typeMsg(String lang) {
        // The type result goes to sumMsg rather than showMsg, so the view receives it through a
        // different method from despoitMsg's result.
        getModel().postType(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.sumMsg(result);
            }

            @Override
            public void onFail(Object result) {

            }
        });

    }

    @Override
    public void reCordDay(HashMap<String, String> map) {
        // The map is forwarded untouched; the presenter adds no fields of its own.
        getModel().postCordDay(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    @Override
    public void reCord(HashMap<String, String> map) {
        getModel().postCord(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);
            }

            @Override
            public void onFail(Object result) {

            }
        });


    }

    @Override
    public void cashRecord(HashMap<String, String> map) {
        getModel().postCashRecord(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.sumMsg(result);

            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    @Override
    public void rechargeRecord(HashMap<String, String> map) {
        getModel().postRechargeRecord(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.sumMsg(result);

            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    @Override
    public void setCash(String size,int currencyId,String account) {
        // size and account pass straight through as strings and currencyId as an int; on failure
        // the model shows its toast and calls onFail, and the empty handler below adds nothing.
        getModel().postToDraw(size, currencyId, account, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.sumMsg(result);


            }

            @Override
            public void onFail(Object result) {

            }
        });
    }



    @Override
    public void cancelCashRecord(int id) {

     getModel().postCancelCashRecord(id, new CallInBack() {
         @Override
         public void onSuccess(String result) {
             // A successful cancel reports through showMsg, the same method the record lookups
             // use.
             view.showMsg(result);

         }

         // The model calls onFail for a cancel; a failure shows the toast the other requests show.
         @Override
         public void onFail(Object result) {
             ToastUtils.showShort("请求超时，请检查网络");
         }
     });

    }
}

/*
 * Fetches every question-and-answer entry for a room session with a GET request and turns the
 * response into a list of question beans, each carrying its own answers. The constructor builds
 * the query and starts the request with itself as listener. onParserBody fills the questionList
 * field, and onRequestSuccess later hands that same field to the callback, so parsing must run
 * before success is reported. Answers arrive as a separate flat array and are joined to questions
 * by matching each answer's questionId against each question id.
 */
package com.bokecc.sskt.base.common.network;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.AnswerUser;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.QuestionUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCGetAllQuestionListRequest extends CCBaseRequest<ArrayList<CCQuestionBean>> implements RequestListener {

    /**
     * Filled by onParserBody and read by onRequestSuccess; the instance keeps this list between
     * those two calls.
     */
    private ArrayList<CCQuestionBean> questionList = new ArrayList<>();
    
    /**
     * Shared formatter used for answer times; question times use a local formatter with the same
     * pattern.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CCGetAllQuestionListRequest(String accountId, String roomid, String sessionId, CCRequestCallback<ArrayList<CCQuestionBean>> callback) {
        super(callback);
        Map<String, Object> paramters = new HashMap<>();
        paramters.put("accountId", accountId);
        paramters.put("roomId", roomid);
        paramters.put("deviceType", "android-app");
        paramters.put("deviceVersion", "1.0.0");
        paramters.put("sessionId", sessionId);
        // The request is sent from the constructor, so creating the object is enough to start it;
        // results come back through the listener methods below.
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/interactive/qa", paramters, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Cleared first so a second parse on the same instance does not append to earlier results.
        questionList.clear();
        JSONArray questionJsonArray = jsonObject.optJSONArray("questions");
        JSONArray answersJsonArray = jsonObject.optJSONArray("answers");
        for (int i = 0; i < questionJsonArray.length(); i++) {
            CCQuestionBean bean = new CCQuestionBean();
            if (questionJsonArray.optJSONObject(i) != null){
                if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optString("id"))){
                    bean.setId(questionJsonArray.optJSONObject(i).optString("id"));
                }
                if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optString("content"))){
                    bean.setContent(questionJsonArray.optJSONObject(i).optString("content"));
                }
                // optInt yields 0 when publish is absent.
                bean.setPublish(questionJsonArray.optJSONObject(i).optInt("publish"));
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // time holds epoch milliseconds as text and is formatted in the device's default
                // time zone; for example "0" prints 1970-01-01 00:00:00 when that zone is UTC. A
                // missing or non-numeric value makes Long.parseLong throw out of this method.
                bean.setTime(timeFormat.format(new Date(Long.parseLong(questionJsonArray.optJSONObject(i).optString("time")))));
                QuestionUser user = new QuestionUser();
                if (questionJsonArray.optJSONObject(i).optJSONObject("user") != null){
                    if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("id"))){
                        user.setId(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("id"));
                    }
                    if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("name"))){
                        user.setName(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("name"));
                    }
                    if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("avatar"))){
                        user.setAvatar(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("avatar"));
                    }
                    if (!TextUtils.isEmpty(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("groupId"))){
                        user.setGroupId(questionJsonArray.optJSONObject(i).optJSONObject("user").optString("groupId"));
                    }
                    // The user is attached only when the question has a user object; otherwise the
                    // bean gets no question user.
                    bean.setQuestionUser(user);
                }
            }

            ArrayList<CCQuestionAnswerBean> answerBeans = new ArrayList<>();

            // Every answer is scanned for every question, so each answer joins the question whose
            // id equals its questionId, kept in answer-array order; for questions a and b with
            // answers for b, a, b, question a gets one answer and b gets two. Answers that match
            // no question are dropped.
            for (int j = 0; j < answersJsonArray.length(); j++) {
                CCQuestionAnswerBean answerBean = null;
                if (answersJsonArray.optJSONObject(j) != null && !TextUtils.isEmpty(answersJsonArray.optJSONObject(j).optString("questionId"))
                        && bean.getId().equals(answersJsonArray.optJSONObject(j).optString("questionId"))) {
                    answerBean = new CCQuestionAnswerBean();
                    answerBean.setQuestionId(answersJsonArray.optJSONObject(j).optString("questionId"));
                    if (!TextUtils.isEmpty(answersJsonArray.optJSONObject(j).optString("content"))){
                        answerBean.setContent(answersJsonArray.optJSONObject(j).optString("content"));
                    }
                    // isPrivate is set only when the key has non-empty text; otherwise the bean
                    // keeps its default.
                    if (!TextUtils.isEmpty(answersJsonArray.optJSONObject(j).optString("isPrivate"))){
                        answerBean.setIsPrivate(answersJsonArray.optJSONObject(j).optInt("isPrivate"));
                    }
                    // Unlike the question time, an empty answer time is skipped rather than
                    // parsed.
                    if (!TextUtils.isEmpty(answersJsonArray.optJSONObject(j).optString("time"))){
                        answerBean.setTime(timeFormat.format(new Date(Long.parseLong(answersJsonArray.optJSONObject(j).optString("time")))));
                    }
                    if (answersJsonArray.optJSONObject(j).optJSONObject("user") != null){
                        JSONObject userJson = answersJsonArray.optJSONObject(j).optJSONObject("user");
                        AnswerUser answerUser = new AnswerUser();
                        if (!TextUtils.isEmpty(userJson.optString("id"))){
                            answerUser.setId(userJson.optString("id"));
                        }
                        if (!TextUtils.isEmpty(userJson.optString("name"))){
                            answerUser.setName(userJson.optString("name"));
                        }
                        if (!TextUtils.isEmpty(userJson.optString("role"))){
                            answerUser.setRole(userJson.optString("role"));
                        }
                        if (!TextUtils.isEmpty(userJson.optString("avatar"))){
                            answerUser.setAvatar(userJson.optString("avatar"));
                        }
                        if (!TextUtils.isEmpty(userJson.optString("groupId"))){
                            answerUser.setGroupId(userJson.optString("groupId"));
                        }
                        answerBean.setAnswerUser(answerUser);
                    }
                    answerBeans.add(answerBean);
                }
            }
            bean.setAnswerBeans(answerBeans);
            questionList.add(bean);
        }
        // Returns the field itself, the same list that onRequestSuccess passes on.
        return questionList;
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (callback != null){
            callback.onFailure(i, s);
        }
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null){
            // Sends the field filled by onParserBody rather than the argument o.
            callback.onSuccess(questionList);
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object o) {
        // Sets the inherited responseCode to 0 and returns false for every code.
        responseCode = 0;
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}

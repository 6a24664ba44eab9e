/*
 * Fetches the room's history for a viewer and turns the response's "meta" object into one
 * CCHistoryInfo. The constructor builds the query from the user, room and viewer key and starts
 * the GET at once. The base request hands the response body to onParserBody, which reads
 * broadcasts, questions, answers, chat, the latest page change and animation, and the whiteboard
 * data, sorting each list by time. The viewer's id ties questions to answers: the question pass
 * collects the viewer's own question ids, which the answer pass then uses to decide which private
 * answers to keep. The parsed result, or a failure code, is then passed on to the RequestCallback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCHistoryInfo;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史信息请求
 *
 */
public class HistoryInfoRequest extends LegacyBaseRequest<CCHistoryInfo> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the log tag for every ELog call in this class, including those inside the sort
     * comparators.
     */
    private final String tag = HistoryInfoRequest.class.getSimpleName();
    /**
     * Read twice: its key goes into the request query, and its id is used while parsing to
     * recognise the viewer's own questions, so it must not be null.
     */
    private final Viewer viewer;

    /**
     * The request is sent from inside the constructor, so creating the object is what starts the
     * network call.
     */
    public HistoryInfoRequest(String userId, String roomId, Viewer viewer, RequestCallback<CCHistoryInfo> callback) {
        super(callback);
        this.viewer = viewer;
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("key", viewer.getKey());
        onGet("https://view.video-host.example/api/view/info", params, this);
    }

    @Override
    public Object onParserBody(JSONObject resp) throws Exception {
        // When PatchProxy reports a replacement as supported, its result is returned and none of
        // the parsing below runs; every method here starts with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 276, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }

        CCHistoryInfo historyInfo = new CCHistoryInfo();

        // getJSONObject and getString throw if the key is missing, and the exception leaves
        // onParserBody, so a response without "meta" or "isPublishing" never produces a partial
        // result.
        JSONObject meta = resp.getJSONObject("meta");

        String isPublishing = meta.getString("isPublishing");
        // Anything other than the string "1" ends parsing with a null result; for example "0"
        // returns null before any section below is read.
        if (!"1".equals(isPublishing)) {
            ELog.d(tag, "parseHistoryInfoJsonObject isPublishing:" + isPublishing);
            return null;
        }

        // 解析历史数据
        JSONArray broadcastJSONArray = meta.optJSONArray("broadcast");
        if (broadcastJSONArray != null && broadcastJSONArray.length() > 0) {
            // 解析公告
            List<BroadCastMsg> broadCastMsgList = new ArrayList<>();
            // The try wraps the whole loop, so a malformed entry stops it there: entries before
            // the bad one are kept and entries after it are dropped.
            try {
                for (int i = 0; i < broadcastJSONArray.length(); i++) {
                    broadCastMsgList.add(new BroadCastMsg(broadcastJSONArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ELog.e(tag, "parseHistoryBroadcast error");
            }

            // Sorted by time in ascending order; a list of one item needs no sort.
            if (broadCastMsgList.size() > 1) {
                Collections.sort(broadCastMsgList, new Comparator<BroadCastMsg>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(BroadCastMsg o1, BroadCastMsg o2) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 279, new Class[]{BroadCastMsg.class, BroadCastMsg.class}, Integer.TYPE);
                        if (proxy.isSupported) {
                            return (int) proxy.result;
                        }

                        return (Integer.valueOf(o1.getTime())).compareTo(Integer.valueOf(o2.getTime()));
                    }
                });
            }

            historyInfo.setMsgList(broadCastMsgList);
        }

        // 解析提问并进行排序和过滤
        List<String> historyQuestionEncryptIds = new ArrayList<>();
        JSONArray questionJSONArray = meta.optJSONArray("question");
        if (questionJSONArray != null && questionJSONArray.length() > 0) {
            List<Question> tempQuestionList = new ArrayList<>();
            for (int i = 0; i < questionJSONArray.length(); i++) {
                Question tempQuestion = new Question();
                tempQuestion.setHistoryQuestion(questionJSONArray.getJSONObject(i));
                tempQuestionList.add(tempQuestion);

                // 提问者本人的问答永远显示
                if (viewer.getId().equals(tempQuestion.getQuestionUserId())) {
                    historyQuestionEncryptIds.add(tempQuestion.getId());
                }
            }

            if (tempQuestionList.size() > 1) {
                Collections.sort(tempQuestionList, new Comparator<Question>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Question o1, Question o2) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 280, new Class[]{Question.class, Question.class}, Integer.TYPE);
                        if (proxy.isSupported) {
                            return (int) proxy.result;
                        }

                        // If the times cannot be compared, the error is logged and 0 is returned,
                        // so the pair counts as equal and Collections.sort, which is stable,
                        // leaves the two in their input order.
                        try {
                            return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                        } catch (Exception e) {
                            ELog.e(tag, "sort questions error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                        }
                        return 0;
                    }
                });
            }

            historyInfo.setQuestions(tempQuestionList);
        }

        // 解析回答并进行排序和过滤
        JSONArray answersJSONArray = meta.optJSONArray("answer");
        // Only null is checked here, so an empty "answer" array still sets an empty list, whereas
        // the other sections leave their field unset when the array is empty.
        if (answersJSONArray != null) {
            List<Answer> answers = new ArrayList<>();
            for (int i = 0; i < answersJSONArray.length(); i++) {
                // 如果是私密回答，检查问题属于自己时才进行解析
                int isPrivate = answersJSONArray.getJSONObject(i).getInt("isPrivate");
                String questionId = answersJSONArray.getJSONObject(i).getString("encryptId");
                // For example, an answer with isPrivate 1 and encryptId "q7" is kept only if the
                // viewer asked "q7"; any answer whose isPrivate is not 1 is always kept.
                if (isPrivate != 1 || historyQuestionEncryptIds.contains(questionId)) {
                    Answer answerItem = new Answer();
                    answerItem.setHistoryAnswer((JSONObject) answersJSONArray.get(i));
                    answers.add(answerItem);
                }
            }

            // Unlike the other lists, answers are sorted even when there are fewer than two, and
            // they are ordered by receive time rather than by time.
            Collections.sort(answers, new Comparator<Answer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Answer o1, Answer o2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 281, new Class[]{Answer.class, Answer.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return (int) proxy.result;
                    }

                    try {
                        return Integer.valueOf(o1.getReceiveTime()).compareTo(Integer.valueOf(o2.getReceiveTime()));
                    } catch (Exception e) {
                        ELog.e(tag, "sort Answer error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                    }
                    return 0;
                }
            });

            historyInfo.setAnswers(answers);
        }

        // 解析聊天
        JSONArray chatJSONArray = meta.optJSONArray("chatLog");
        if (chatJSONArray != null && chatJSONArray.length() > 0) {
            List<ChatMessage> tempChatList = new ArrayList<>();
            for (int i = 0; i < chatJSONArray.length(); i++) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setHistoryChat(chatJSONArray.getJSONObject(i));
                tempChatList.add(chatMessage);
            }

            // Chat messages are ordered by time; as with questions, a pair that cannot be compared
            // keeps its input order.
            Collections.sort(tempChatList, new Comparator<ChatMessage>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ChatMessage o1, ChatMessage o2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 282, new Class[]{ChatMessage.class, ChatMessage.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                    try {
                        return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                    } catch (Exception e) {
                        ELog.e(tag, "sort ChatMessage error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                    }
                    return 0;
                }
            });

            historyInfo.setHistoryChatLogs(tempChatList);
        }

        // 解析页面改变
        JSONArray pageChangeJSONArray = meta.optJSONArray("pageChange");
        if (pageChangeJSONArray != null) {
            try {
                if (pageChangeJSONArray.length() > 0) {
                    // 取最后一条作为页面的默认入口信息
                    JSONObject jsonObject = pageChangeJSONArray.getJSONObject(pageChangeJSONArray.length() - 1);
                    PageInfo pageInfo = new PageInfo();
                    // The raw JSON text of the chosen entry is stored next to the parsed fields.
                    pageInfo.setHistoryPageInfo(jsonObject, true);
                    pageInfo.setJsonString(jsonObject.toString());
                    historyInfo.setPageChangeInfo(pageInfo);
                }
            } catch (JSONException e) {
                // A JSONException here is logged and swallowed, so the page info stays unset while
                // the rest of the parse goes on.
                ELog.e(tag, String.format("historyPageChange:%s", e.toString()));
            }
        }

        // 解析动画
        JSONArray animationJSONArray = meta.optJSONArray("animation");
        if (animationJSONArray != null) {
            try {
                if (animationJSONArray.length() > 0) {
                    // 取最后一条作为页面的默认入口信息
                    JSONObject response = animationJSONArray.getJSONObject(animationJSONArray.length() - 1);

                    // As with page changes, only the last animation entry is kept, and a JSON
                    // error leaves the animation unset without stopping the parse.
                    historyInfo.setAnimation(new ReplayStaticPageAnimation(response));
                }
            } catch (JSONException e) {
                ELog.e(tag, String.format("historyAnimation:%s", e.toString()));
            }
        }

        // 解析白板
        JSONArray drawJSONArray = meta.optJSONArray("draw");
        if (drawJSONArray != null) {
            // The whiteboard array is not parsed here; it is stored whole as a JSON string.
            historyInfo.setDrawString(drawJSONArray.toString());
        }

        // Fields whose JSON arrays were missing are left unset on the result.
        return historyInfo;
    }

    @Override
    public void onRequestSuccess(Object response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 277, new Class[]{Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The cast expects the object returned by onParserBody.
        callback.onSuccess((CCHistoryInfo) response);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 278, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The failure code and message go to the callback unchanged.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object info) {
        return false;
    }
}

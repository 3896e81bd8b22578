package cn.ixrelix.util;

import android.content.Context;

import chatdao.ChatLetterList;
import chatdao.ChatLetterListDao;

import cn.ixrelix.HaoyunbangApplication;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class ChatLetterListHelper {
    public static List<ChatLetterList> findByChatId(Context context,
                                                    String chat_id) {
        try {
            Query<ChatLetterList> query = HaoyunbangApplication.getDaoSession(context)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Chat_id.eq(chat_id))
                    .build();
            if (query != null && !CommonUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception exp) {
        }
        return null;
    }

    public static List<ChatLetterList> getRecentList(Context context, int limit) {

        List<ChatLetterList> data = null;
        try {
            Query<ChatLetterList> query = HaoyunbangApplication.getDaoSession(context)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.notEq("6"))
                    .limit(limit).orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !CommonUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception exp) {
        }

        return data;
    }

    /**
     * 获取 tag 为 3 的会话列表
     * @param context
     * @param limit
     * @param login_id 未使用
     * @return
     */
    public static List<ChatLetterList> getTag3List(Context context, int limit,
                                                   String login_id) {
        List<ChatLetterList> data = null;
        try {
            Query<ChatLetterList> query = HaoyunbangApplication.getDaoSession(context)
                    .getChatLetterListDao().queryBuilder().limit(limit)
                    .where(ChatLetterListDao.Properties.Tag.eq("3"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time).build();
            if (query != null && !CommonUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception exp) {
        }

        return data;
    }

    public static List<ChatLetterList> getNonSystemList(Context context) {
        try {
            Query<ChatLetterList> query = HaoyunbangApplication.getDaoSession(context)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.notEq("6"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !CommonUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception exp) {
        }
        return null;
    }

    public static List<ChatLetterList> getSystemList(Context context) {
        try {
            Query<ChatLetterList> query = HaoyunbangApplication.getDaoSession(context)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.eq("6"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !CommonUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception exp) {
        }
        return null;
    }

    public static void deleteChatLetter(Context context, ChatLetterList letter) {
        try {
            HaoyunbangApplication.getDaoSession(context).getChatLetterListDao().delete(letter);
        } catch (Exception exp) {
        }
    }

    public static void updateChatLetter(Context context, ChatLetterList letter) {
        try {
            HaoyunbangApplication.getDaoSession(context).getChatLetterListDao().updateInTx(letter);
        } catch (Exception exp) {
        }
    }

    public static void insertChatLetter(Context context, ChatLetterList letter) {
        try {
            HaoyunbangApplication.getDaoSession(context).getChatLetterListDao().insert(letter);
        } catch (Exception exp) {
        }
    }

    public static void insertChatLetters(Context context,
                                         ArrayList<ChatLetterList> letters) {
        try {
            HaoyunbangApplication.getDaoSession(context).getChatLetterListDao().insertInTx(letters);
        } catch (Exception exp) {
        }
    }


    public static void deleteAllChatLetters(Context context) {
        try {
            if (HaoyunbangApplication.getDaoSession(context) != null) {
                HaoyunbangApplication.getDaoSession(context).getChatLetterListDao()
                        .deleteAll();
            }
        } catch (Exception exp) {
        }
    }

    public static int getUnreadTotal(Context ctx) {
        try {
            List<ChatLetterList> data = getNonSystemList(ctx);
            if (!CommonUtil.isEmpty(data)) {
                int unreadNum = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getUnread_num() != null && data.get(i).getUnread_num() > 0)
                        unreadNum += data.get(i).getUnread_num();
                }
                return unreadNum;
            }
        } catch (Exception exp) {
        }
        return 0;
    }

    /**
     * 获取 tag 为 6 的会话未读消息总数
     *
     * @return
     */
    public static int getSystemUnreadTotal(Context ctx) {
        try {
            List<ChatLetterList> data = getSystemList(ctx);
            if (!CommonUtil.isEmpty(data)) {
                int unreadNum = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getUnread_num() != null && data.get(i).getUnread_num() > 0)
                        unreadNum += data.get(i).getUnread_num();
                }
                return unreadNum;
            }
        } catch (Exception exp) {
        }
        return 0;
    }

    public static void markSystemRead(Context ctx) {
        try {
            List<ChatLetterList> data = getSystemList(ctx);
            if (!CommonUtil.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    ChatLetterList letter = data.get(i);
                    if (letter != null) {
                        letter.setUnread_num(0);
                        updateChatLetter(ctx, letter);
                    }
                }
            }
        } catch (Exception exp) {
        }
    }
}

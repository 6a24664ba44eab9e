package cn.telrilix.ui.course

import cn.telrilix.entity.RecordEntity
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/** 记录列表类型 */
class RecordListType : TypeToken<ArrayList<RecordEntity>>()

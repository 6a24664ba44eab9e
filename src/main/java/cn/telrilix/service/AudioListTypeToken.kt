package cn.telrilix.service

import cn.telrilix.entity.Resources2DataEntity
import com.google.gson.reflect.TypeToken

// Gson TypeToken的具体实现 - 用于解析歌曲列表
class AudioListTypeToken : TypeToken<List<Resources2DataEntity>>()

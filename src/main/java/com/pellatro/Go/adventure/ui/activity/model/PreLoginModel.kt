package com.pellatro.Go.adventure.ui.activity.model

import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.ui.activity.contract.IPreLoginContract

/**
 * 登录前引导界面: 没有请求
 */
class PreLoginModel : BaseModel(), IPreLoginContract.Model

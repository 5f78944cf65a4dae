/*
 * Card configuration type that adds no fields or behaviour to CardConfig.
 */
package com.hihonor.assistant.cardsortmgr.configurations.policy;

import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;

public class Refresh extends CardConfig {
}

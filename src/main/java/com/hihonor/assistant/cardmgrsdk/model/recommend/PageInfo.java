package com.hihonor.assistant.cardmgrsdk.model.recommend;

public class PageInfo {
}

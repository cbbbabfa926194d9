package ru.garnetix.migration.entity.core

/**
 * Интерфейс для рекуклеровских итемов.
 */
interface RecyclerItem

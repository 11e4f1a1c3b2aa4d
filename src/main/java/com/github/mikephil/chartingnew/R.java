package com.github.mikephil.chartingnew;

public final class R {}

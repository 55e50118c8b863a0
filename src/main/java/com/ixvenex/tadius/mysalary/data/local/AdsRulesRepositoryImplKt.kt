package com.ixvenex.tadius.mysalary.data.local

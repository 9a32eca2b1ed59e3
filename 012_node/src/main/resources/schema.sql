CREATE TABLE IF NOT EXISTS s_resource (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    `name` VARCHAR(128) NOT NULL,
    type INT NOT NULL,
    super_id BIGINT NOT NULL DEFAULT 0,
    tag VARCHAR(128),
    app_id VARCHAR(128)
);
CREATE TABLE IF NOT EXISTS s_resource_api (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    resource_id BIGINT NOT NULL,
    `method` VARCHAR(16) NOT NULL,
    url VARCHAR(512) NOT NULL
);
CREATE TABLE IF NOT EXISTS s_role (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    `name` VARCHAR(128) NOT NULL,
    create_time DATETIME,
    remark VARCHAR(512),
    app_id VARCHAR(128)
);
CREATE TABLE IF NOT EXISTS s_role_resource (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    role_id BIGINT NOT NULL,
    resource_id BIGINT NOT NULL,
    expression VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS s_role_resource_column (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    resource_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    `column` VARCHAR(128) NOT NULL,
    description VARCHAR(256),
    `order` INT
);
CREATE TABLE IF NOT EXISTS s_role_user (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    role_id BIGINT NOT NULL,
    user_id VARCHAR(128) NOT NULL,
    user_type VARCHAR(128) NOT NULL
);

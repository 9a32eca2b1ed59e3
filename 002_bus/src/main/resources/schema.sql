CREATE TABLE IF NOT EXISTS t_security_client (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    `name` VARCHAR(128) NOT NULL,
    node_id VARCHAR(128),
    `host` VARCHAR(255),
    port INT,
    load_balanced INT
);
CREATE TABLE IF NOT EXISTS t_security_client_app (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    security_client_id BIGINT NOT NULL,
    application_id VARCHAR(128) NOT NULL
);
CREATE TABLE IF NOT EXISTS t_security_client_sso (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    security_client_id BIGINT NOT NULL,
    user_type VARCHAR(128) NOT NULL
);
CREATE TABLE IF NOT EXISTS t_no_perm_control_url (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    url VARCHAR(512) NOT NULL,
    security_client_id BIGINT NOT NULL,
    `state` INT NOT NULL DEFAULT 1
);
